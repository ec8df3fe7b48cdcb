package com.peltetro.cvmbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: a two pass assembler for the CVM assembly language that the beans generate.</p>
 * <p>The first pass finds the label addresses, the second pass emits the words. Every form has a
 * fixed size, so two passes are always enough. Array index i of the result is address origin+i.</p>
 * <p>Word 0 of an instruction is <code>opcode(15..10) cond(9..6) mode1(5..3) mode2(2..0)</code>.
 * Opcodes are 1..21 in the order of MNEMONICS. Conditions are 0 (always) and 1..8 in the order of
 * CONDITIONS. Modes are 0 none, 1 register, 2 indirect, 3 indirect plus displacement, 4 absolute,
 * 5 16-bit immediate and 6 32-bit immediate. If an operand uses a register, a register word follows
 * with one byte per operand: auto-increment (0 none, 1 post, 2 pre) in bits 7..6 and the register
 * code in bits 5..0 (Rn = n, Hn = 32+2n, Ln = 33+2n, SP = H14, FL = L14, PC = L15). Then come the
 * extension words in operand order: displacement, address or immediate, 32-bit values high word
 * first. The 3 and 4 register instructions use two register words.</p>
 */
public class CvmAsm {

	/** The mnemonics. The opcode is the index plus one. */
	private static final String[] MNEMONICS = { "move", "add", "sub", "and", "or", "xor", "not",
		"cmp", "lshift", "ashift", "mpy", "mpyu", "mpysu", "div", "jump", "call", "ret", "get", "set",
		"sys", "trjupdt" };
	private static final int MOVE = 1, LSHIFT = 9, ASHIFT = 10, MPY = 11, MPYU = 12, MPYSU = 13,
		DIV = 14, JUMP = 15, CALL = 16, RET = 17, GET = 18, SET = 19, SYS = 20, TRJUPDT = 21;

	/** The conditions of jump and ret. The code is the index plus one, 0 is unconditional. */
	private static final String[] CONDITIONS = { "eq", "neq", "lt", "gt", "leq", "geq", "c", "nc" };

	/** Operand modes. */
	private static final int REG = 1, IND = 2, DISP = 3, ABS = 4, IMM16 = 5, IMM32 = 6;

	private static final String NAME = "[A-Za-z_][A-Za-z0-9_.]*";

	private HashMap labels;
	private ArrayList tags;
	private short[] words;
	private int count;
	private int origin;
	private boolean resolve; // second pass: every label must be defined
	private int lineNo;
	private String lineText;

	/**
	 * One operand: its mode, register code with auto-increment bits and extension value.
	 */
	private static class Operand {
		int mode;
		int reg;
		long value;
	}

	/**
	 * The exception thrown when a line can't be assembled. The message names the line.
	 */
	public static class Error extends Exception {
		public Error(String msg, int lineNo, String lineText) {
			super("line " + lineNo + ": " + msg + " [" + lineText + "]");
		}
	}

	public CvmAsm() {
	}

	/**
	 * Assemble the program. On success the debug tags of this program replace those of the last one.
	 * @param code The lines, one String each.
	 * @param origin The address of the first word.
	 * @return The words, index 0 at address origin.
	 * @throws Error Throws for the first line that can't be assembled.
	 */
	public short[] Assemble(List code, int origin) throws Error {
		this.origin = origin;
		labels = new HashMap();
		for (int pass = 1; pass <= 2; pass++) {
			resolve = pass == 2;
			tags = new ArrayList();
			words = new short[1024];
			count = 0;
			for (int i = 0; i < code.size(); i++) {
				lineNo = i + 1;
				lineText = String.valueOf(code.get(i)).trim();
				assembleLine();
				if (origin + count > 0x8000) {
					throw error("program too large");
				}
			}
		}
		DebugTag.setRegistry((DebugTag[]) tags.toArray(new DebugTag[tags.size()]));
		short[] result = new short[count];
		System.arraycopy(words, 0, result, 0, count);
		return result;
	}

	/**
	 * Format a value as hex: 4 digits if it fits 16 bits (signed or not), else 8 digits.
	 */
	public static String toHex(int value) {
		return toHex(value, value >= -32768 && value <= 0xFFFF ? 4 : 8);
	}

	/**
	 * Format the low digits*4 bits of a value as "0x" and exactly that many hex digits.
	 * Example: toHex(-4865, 4) is "0xECFF".
	 */
	public static String toHex(int value, int digits) {
		long mask = digits >= 8 ? 0xFFFFFFFFL : (1L << (4 * digits)) - 1;
		String s = Long.toHexString(value & mask).toUpperCase();
		while (s.length() < digits) {
			s = "0" + s;
		}
		return "0x" + s;
	}

	private void assembleLine() throws Error {
		String s = lineText;
		if (s.length() == 0 || s.charAt(0) == '#') {
			return;
		}
		int blank = 0;
		while (blank < s.length() && !Character.isWhitespace(s.charAt(blank))) {
			blank++;
		}
		String name = s.substring(0, blank).toLowerCase();
		String rest = s.substring(blank).trim();
		if (name.equals(".debug")) {
			debug(rest);
		} else if (name.equals(".word")) {
			String[] a = operands(rest, 1);
			emit(value(a[0], false));
		} else if (name.equals(".long")) {
			long v = value(operands(rest, 1)[0], true);
			emit(v >> 16);
			emit(v);
		} else if (name.startsWith(".")) {
			throw error("unknown directive " + name);
		} else if (s.endsWith(":")) {
			label(s.substring(0, s.length() - 1));
		} else {
			instruction(name, rest);
		}
	}

	private void label(String name) throws Error {
		if (!name.matches(NAME)) {
			throw error("bad label " + name);
		}
		if (!resolve) {
			if (labels.containsKey(name)) {
				throw error("duplicate label " + name);
			}
			labels.put(name, new Integer(origin + count));
		}
	}

	/**
	 * .debug classID, objectID, text: a tag at the address of the next word.
	 */
	private void debug(String rest) throws Error {
		int c1 = rest.indexOf(',');
		int c2 = c1 < 0 ? -1 : rest.indexOf(',', c1 + 1);
		if (c2 < 0) {
			throw error("bad operands");
		}
		long cls = number(rest.substring(0, c1).trim());
		long obj = number(rest.substring(c1 + 1, c2).trim());
		if (cls != (int) cls || obj != (int) obj) {
			throw error("value out of range");
		}
		tags.add(new DebugTag((int) cls, (int) obj, rest.substring(c2 + 1).trim(), origin + count));
	}

	private void instruction(String name, String rest) throws Error {
		int op = 0;
		while (op < MNEMONICS.length && !MNEMONICS[op].equals(name)) {
			op++;
		}
		if (op == MNEMONICS.length) {
			throw error("unknown mnemonic " + name);
		}
		op++;
		String[] a = operands(rest, -1);
		switch (op) {
		case JUMP:
		case CALL:
			if (a.length < 1 || a.length > 2) {
				throw error("wrong number of operands");
			}
			Operand target = op == CALL && register(a[0]) >= 32 ? reg(a[0], true) : imm(a[0]);
			encode(op, a.length == 2 ? cond(a[1]) : 0, target, null);
			break;
		case RET:
			if (a.length > 1) {
				throw error("wrong number of operands");
			}
			encode(op, a.length == 1 ? cond(a[0]) : 0, null, null);
			break;
		case SYS:
		case TRJUPDT:
			encode(op, 0, imm(operands(rest, 1)[0]), null);
			break;
		case GET:
		case SET:
		case LSHIFT:
		case ASHIFT:
			a = operands(rest, 2);
			encode(op, 0, imm(a[0]), reg(a[1], false));
			break;
		case MPY:
		case MPYU:
		case MPYSU:
		case DIV:
			a = operands(rest, op == DIV ? 4 : 3);
			int[] r = new int[4];
			for (int i = 0; i < a.length; i++) {
				r[i] = reg(a[i], false).reg;
			}
			emit(op << 10 | REG << 3 | REG);
			emit(r[0] << 8 | r[1]);
			emit(r[2] << 8 | r[3]);
			break;
		case MOVE:
			a = operands(rest, 2);
			Operand dst = operand(a[1], false);
			if (dst.mode >= IMM16) {
				throw error("bad destination " + a[1]);
			}
			encode(op, 0, operand(a[0], dst.mode == REG && dst.reg < 32), dst);
			break;
		default: // add sub and or xor not cmp
			a = operands(rest, 2);
			encode(op, 0, reg(a[0], false), reg(a[1], false));
		}
	}

	/**
	 * Emit word 0, the register word if needed and the extension words.
	 */
	private void encode(int op, int cond, Operand x, Operand y) {
		int m1 = x == null ? 0 : x.mode;
		int m2 = y == null ? 0 : y.mode;
		emit(op << 10 | cond << 6 | m1 << 3 | m2);
		boolean r1 = m1 >= REG && m1 <= DISP;
		boolean r2 = m2 >= REG && m2 <= DISP;
		if (r1 || r2) {
			emit((r1 ? x.reg : 0) << 8 | (r2 ? y.reg : 0));
		}
		extension(x);
		extension(y);
	}

	private void extension(Operand o) {
		if (o == null || o.mode < DISP) {
			return;
		}
		if (o.mode == IMM32) {
			emit(o.value >> 16);
		}
		emit(o.value);
	}

	private void emit(long w) {
		if (count == words.length) {
			short[] bigger = new short[count * 2];
			System.arraycopy(words, 0, bigger, 0, count);
			words = bigger;
		}
		words[count++] = (short) w;
	}

	/**
	 * Split the operands at the commas outside parentheses.
	 * @param n The required count, or -1 for any.
	 */
	private String[] operands(String s, int n) throws Error {
		ArrayList list = new ArrayList();
		if (s.length() > 0) {
			int depth = 0;
			int start = 0;
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '(') {
					depth++;
				} else if (c == ')') {
					depth--;
				} else if (c == ',' && depth == 0) {
					list.add(s.substring(start, i).trim());
					start = i + 1;
				}
			}
			list.add(s.substring(start).trim());
		}
		if (n >= 0 && list.size() != n) {
			throw error("wrong number of operands");
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * A register, memory operand or immediate.
	 * @param wide An immediate is 32 bits (the other operand is an R register).
	 */
	private Operand operand(String s, boolean wide) throws Error {
		Operand o = new Operand();
		if (!s.startsWith("*")) {
			if (register(s) >= 0) {
				return reg(s, false);
			}
			o.mode = wide ? IMM32 : IMM16;
			o.value = value(s, wide);
			return o;
		}
		String t = s.substring(1).trim();
		int inc = 0;
		if (t.startsWith("++")) {
			inc = 2;
			t = t.substring(2).trim();
		}
		if (inc == 0 && t.length() > 0 && (Character.isDigit(t.charAt(0)) || t.charAt(0) == '-')) {
			o.mode = ABS;
			o.value = value(t, false);
			return o;
		}
		int p = t.indexOf('(');
		o.mode = IND;
		if (p >= 0) {
			if (!t.endsWith(")")) {
				throw error("bad operand " + s);
			}
			o.mode = DISP;
			o.value = value(t.substring(p + 1, t.length() - 1), false);
			t = t.substring(0, p).trim();
		}
		if (t.endsWith("++") && inc == 0) {
			inc = 1;
			t = t.substring(0, t.length() - 2).trim();
		}
		o.reg = inc << 6 | reg(t, true).reg;
		return o;
	}

	private Operand reg(String s, boolean pointer) throws Error {
		Operand o = new Operand();
		o.mode = REG;
		o.reg = register(s);
		if (o.reg < (pointer ? 32 : 0)) {
			throw error("bad operand " + s + (pointer ? ", a 16-bit register is required" : ""));
		}
		return o;
	}

	private Operand imm(String s) throws Error {
		Operand o = new Operand();
		o.mode = IMM16;
		o.value = value(s, false);
		return o;
	}

	/**
	 * @return The register code, or -1 if s is no register name.
	 */
	private static int register(String s) {
		String u = s.toUpperCase();
		if (u.equals("SP")) return 60;
		if (u.equals("FL")) return 61;
		if (u.equals("PC")) return 63;
		if (!u.matches("[RHL]([0-9]|1[0-5])")) return -1;
		int n = Integer.parseInt(u.substring(1));
		return u.charAt(0) == 'R' ? n : u.charAt(0) == 'H' ? 32 + 2 * n : 33 + 2 * n;
	}

	private int cond(String s) throws Error {
		if (s.length() == 0) {
			return 0;
		}
		for (int i = 0; i < CONDITIONS.length; i++) {
			if (CONDITIONS[i].equalsIgnoreCase(s)) {
				return i + 1;
			}
		}
		throw error("bad condition " + s);
	}

	/**
	 * A number, label or parenthesised expression, checked against the 16 or 32 bit range.
	 */
	private long value(String s, boolean wide) throws Error {
		s = s.trim();
		while (s.startsWith("(") && s.endsWith(")")) {
			s = s.substring(1, s.length() - 1).trim();
		}
		long v;
		if (register(s) >= 0) {
			throw error("bad operand " + s);
		} else if (s.matches(NAME)) {
			Integer a = (Integer) labels.get(s);
			if (a == null && resolve) {
				throw error("undefined label " + s);
			}
			v = a == null ? 0 : a.intValue();
		} else {
			v = number(s);
		}
		if (wide ? v < Integer.MIN_VALUE || v > 0xFFFFFFFFL : v < -32768 || v > 0xFFFF) {
			throw error("value out of range " + s);
		}
		return v;
	}

	/**
	 * A decimal or hex number with optional minus sign. Hex of more than 4 digits is a 32-bit
	 * two's complement value, so 0xFFFFE000 is -8192.
	 */
	private long number(String s) throws Error {
		boolean neg = s.startsWith("-");
		String t = neg ? s.substring(1) : s;
		long v;
		if (t.toLowerCase().startsWith("0x") && t.substring(2).matches("[0-9A-Fa-f]{1,8}")) {
			v = Long.parseLong(t.substring(2), 16);
			if (t.length() > 6) {
				v = (int) v;
			}
		} else if (t.matches("[0-9]{1,18}")) {
			v = Long.parseLong(t);
		} else {
			throw error("bad number " + s);
		}
		return neg ? -v : v;
	}

	private Error error(String msg) {
		return new Error(msg, lineNo, lineText);
	}
}
