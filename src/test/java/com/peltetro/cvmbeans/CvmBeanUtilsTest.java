package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The parameter block (built, assembled, decoded) and the debug tags of assembled beans.
 */
public class CvmBeanUtilsTest {

	private static BeanParamData param(int id, int type, String value, int register) {
		BeanParamData p = new BeanParamData((short) id, value, value, "", (short) type);
		p.setRegister(register);
		return p;
	}

	/** One word before the block, so the block does not start at address 0. */
	private static short[] assemble(String label, BeanParamData[] p) throws CvmAsm.Error {
		List code = new ArrayList();
		code.add("\t.word 0x7777");
		code.add(label + "_Params:");
		code.addAll(CvmBeanUtils.BuildParamBlock(label, p));
		code.add("\t.word 22");
		return new CvmAsm().Assemble(code, 0);
	}

	@Test
	public void paramBlockRoundTrip() throws CvmAsm.Error {
		BeanParamData[] p = { param(4102, 0, "0", 5), param(4103, 0, "2748", -1), param(4104, 1, "305419896", -1) };
		short[] w = assemble("B", p);
		assertEquals(1 + 3 + 1 + 1 + 2 + 1, w.length);
		assertEquals((short) 0x800B, w[1]);         // R5, 16 bits: 0x8000 + 2*5 + 1
		assertEquals(5, w[2]);                       // constants point at their slots
		assertEquals(6, w[3]);
		assertEquals(0x0ABC, w[5]);
		assertEquals(0x1234, w[6]);                  // 32 bits, high word first
		assertEquals(0x5678, w[7]);

		BeanParamData[] q = { param(4102, 0, "9", -1), param(4103, 0, "9", 3), param(4104, 1, "9", -1) };
		CvmBeanUtils.DecodeParamBlock(w, 1, q);
		assertEquals(5, q[0].getRegister());
		assertEquals(-1, q[1].getRegister());        // a constant clears the old register
		assertEquals("2748", q[1].getAmplifierValue());
		assertEquals(0x12345678, q[2].getAmpValueInt());
		assertFalse(q[2].isRegister());
	}

	@Test
	public void thirtyTwoBitRegisterAndPointerFollowing() throws CvmAsm.Error {
		BeanParamData[] p = { param(4102, 1, "100000", -1), param(4103, 1, "0", 7), param(4104, 0, "0", -1) };
		short[] w = assemble("B", p);
		assertEquals((short) 0x800E, w[2]);          // R7, 32 bits: 0x8000 + 2*7

		// fewer parameters than the block holds: the value is found through the pointer,
		// not right after the one pointer given
		BeanParamData[] one = { param(4102, 1, "9", -1) };
		CvmBeanUtils.DecodeParamBlock(w, 1, one);
		assertEquals("100000", one[0].getAmplifierValue());

		// more parameters than the block holds: the extra one reads a value slot (0) as its
		// pointer, which points before the block, and stays as it was
		BeanParamData[] four = { param(4102, 1, "9", -1), param(4103, 1, "9", -1), param(4104, 0, "9", -1),
			param(4105, 0, "9", -1) };
		CvmBeanUtils.DecodeParamBlock(w, 1, four);
		assertEquals(7, four[1].getRegister());
		assertEquals("0", four[2].getAmplifierValue());
		assertEquals("9", four[3].getAmplifierValue());
		assertFalse(four[3].isRegister());
	}

	@Test
	public void debugTagsOfTwoWaitDelays() throws CvmAsm.Error {
		WaitDelayBean first = new WaitDelayBean();
		WaitDelayBean second = new WaitDelayBean();
		first.ResetAsm();
		second.ResetAsm();
		List code = new ArrayList(first.GenerateAsm());   // object 0, with the class code
		code.addAll(second.GenerateAsm());                // object 1, jumps to the class code
		short[] w = new CvmAsm().Assemble(code, 0);

		DebugTag[] a = DebugTag.FindBean(first);
		assertEquals(3, a.length);
		assertEquals("Start of wait delay bean", a[0].toString());
		assertEquals(0, a[0].getObjectID());
		assertEquals(22, w[a[0].getAddress() - 1]);   // the entry follows the ID word
		assertEquals(-1, a[1].getObjectID());
		assertEquals(-1, a[2].getObjectID());

		DebugTag[] b = DebugTag.FindBean(second);
		assertEquals(3, b.length);                     // class tags, then its own entry
		assertSame(a[1], b[0]);
		assertSame(a[2], b[1]);
		DebugTag own = b[2];
		assertEquals(1, own.getObjectID());
		assertEquals(22, w[own.getAddress() - 1]);

		assertSame(own, DebugTag.FindExact(own.getAddress()));
		assertSame(own, DebugTag.FindClosest(own.getAddress() + 1));
		assertNull(DebugTag.FindExact(own.getAddress() + 1));
		assertSame(a[0], DebugTag.FindClosest(a[1].getAddress() - 1));
	}
}
