package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Test;

/**
 * Tests of the CVM assembler: errors, layout of a small program, debug tag lookup and toHex.
 */
public class CvmAsmTest {

	/** A WaitDelay-like program: parameter block, ID word, entry with a PC-relative load. */
	private static final String[] PROGRAM = {
		"\tjump Bean22.0",            // 0..1
		"Bean22.0_Params:",
		"\t.word Bean22.0_P0",        // 2: pointer to the value slot
		"Bean22.0_P0:",
		"\t.long 0x000186A0",         // 3..4
		"\t.word 22",                 // 5: ID
		"\t.debug 22, 0, Start of wait delay bean",
		"Bean22.0:",
		"\tmove *PC(-4), H1",         // 6..8
		"\tmove *H1, R1",             // 9..10
		"\t# comment",
		"",
		"\t.debug 22, -1, Class code",
		"\t.debug 22, -1, Same address",
		"Bean22:",
		"ret eq",                     // 11
		"\t.long -2",                 // 12..13
		"\t.word Bean22",             // 14
	};

	private static short[] assemble(String[] lines) throws CvmAsm.Error {
		return new CvmAsm().Assemble(Arrays.asList(lines), 0);
	}

	private static void assertError(String part, int line, String[] lines) {
		try {
			assemble(lines);
			fail("no error for " + part);
		} catch (CvmAsm.Error e) {
			assertTrue(e.getMessage(), e.getMessage().indexOf(part) >= 0);
			assertTrue(e.getMessage(), e.getMessage().indexOf("line " + line) >= 0);
			assertTrue(e.getMessage(), e.getMessage().indexOf(lines[line - 1].trim()) >= 0);
		}
	}

	// ---- errors

	@Test
	public void errorsNameTheLine() {
		assertError("unknown mnemonic", 2, new String[] { "\tret", "\tfoo R1, R2" });
		assertError("undefined label", 1, new String[] { "\tjump nowhere, eq", "\tret" });
		assertError("duplicate label", 3, new String[] { "a:", "\tret", "a:" });
		assertError("bad operand", 1, new String[] { "\tadd 5, H1" });
	}

	@Test
	public void errorKeepsDebugTags() throws CvmAsm.Error {
		assemble(PROGRAM);
		DebugTag before = DebugTag.FindClosest(0x7fff);
		assertError("unknown directive", 2, new String[] { "\t.debug 1, 0, x", "\t.org 5" });
		assertSame(before, DebugTag.FindClosest(0x7fff));
	}

	// ---- layout

	@Test
	public void programLayout() throws CvmAsm.Error {
		short[] w = assemble(PROGRAM);
		assertEquals(15, w.length);
		assertEquals(6, w[1]);                 // jump target = index of the entry
		assertEquals(3, w[2]);                 // .word label = index of the value slot
		assertEquals(0x0001, w[3]);            // .long high word first
		assertEquals((short) 0x86A0, w[4]);
		assertEquals(22, w[5]);
		assertEquals(-4, w[8]);                // *PC(-4) counts from the instruction's first word,
		assertEquals(2, 6 + w[8]);             // so from the entry it reaches the pointer word
		assertEquals(-1, w[12]);
		assertEquals(-2, w[13]);
		assertEquals(11, w[14]);
	}

	@Test
	public void immediateWidths() throws CvmAsm.Error {
		assertEquals(4, assemble(new String[] { "move 0x8000, R1" }).length);
		assertEquals(3, assemble(new String[] { "Move 0xFFFFE000, h2" }).length);
		assertEquals(1, assemble(new String[] { "RET" }).length);
		assertEquals(2, assemble(new String[] { "x:", "\tjump\tx, " }).length);
	}

	// ---- debug tags

	@Test
	public void findTags() throws CvmAsm.Error {
		assemble(PROGRAM);
		assertNull(DebugTag.FindClosest(5));
		assertEquals("Start of wait delay bean", DebugTag.FindExact(6).toString());
		assertSame(DebugTag.FindExact(6), DebugTag.FindClosest(10));
		assertNull(DebugTag.FindExact(7));
		DebugTag last = DebugTag.FindExact(11);
		assertEquals("Same address", last.toString());
		assertSame(last, DebugTag.FindClosest(14));
	}

	// ---- toHex

	@Test
	public void toHex() {
		// digit case is free, so compare in lower case
		assertEquals("0xecff", CvmAsm.toHex(-4865, 4).toLowerCase());
		assertEquals("0x8041", CvmAsm.toHex((short) 0x8041, 4).toLowerCase());
		assertEquals("0x0001", CvmAsm.toHex(1, 4).toLowerCase());
		assertEquals("0x80000000", CvmAsm.toHex(1 << 31, 8).toLowerCase());
		assertEquals("0x0000", CvmAsm.toHex(0).toLowerCase());
		assertEquals("0xe000", CvmAsm.toHex(-8192).toLowerCase());
		assertEquals("0x00010000", CvmAsm.toHex(0x10000).toLowerCase());
	}
}
