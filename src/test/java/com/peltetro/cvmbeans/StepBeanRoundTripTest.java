package com.peltetro.cvmbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/**
 * Every step bean, set up through its GUI's updateGUI (as the host does), assembles, and a fresh
 * bean decoding the words gets the same values and registers back, on a 3-axis (945) and a
 * 2-axis (4176) drive.
 */
public class StepBeanRoundTripTest {

	/**
	 * One row per step bean: class, values ("id=value"; R5 binds the register, hw is the hardware
	 * type), a text the doc must hold (null: the bean
	 * has no doc text), ids the CVM does not hold (only checked not to come back as registers).
	 * Config words carry axis B (0x2000) where the bean has an axis. WaitForParameter's negative
	 * 4131 makes the word after its 5 block pointers look like a register pointer, so a decode of
	 * 6 parameters would bind 173 to R31.
	 */
	private static final Object[][] TABLE = {
		{ HomeBean.class, "194=18 195=R5 196=1500 197=2500 198=-4000 199=150 191=300 4099=false", null, "" },
		{ SimpleMoveBean.class, "200=257 202=R5 203=50000 204=2000 205=3000 206=400 4102=1500 4099=8195",
			"Velocity 50000", "" },
		{ CurrentMoveBean.class, "2=120 106=R5 4099=false", null, "" },
		{ VelocityMovePositionModeBean.class, "203=R5 204=2000 205=3000 4114=8195", null, "" },
		{ TrajectorySaveBean.class, "173=hw 4133=12288", "Axis B", "173" },
		{ WaitDelayBean.class, "4102=R5", "R5 ms", "" },
		{ WaitEventBean.class, "4112=263680 4113=769 4103=8193 4102=R5", null, "" },
		{ WaitMoveDoneBean.class, "4103=8197 4102=R5 4136=3", null, "" },
		{ WaitInputMaskBean.class, "173=hw 4097=5 4133=-8 4103=1 4102=R5 4130=515", "In2 Lo", "173" },
		{ WaitForPositionBean.class, "202=-5000 4133=8203 4102=R5 4130=773", "-5000", "" },
		{ WaitForParameterBean.class, "4131=-70000 4133=8325 4102=R5 4130=8229 4136=3 173=hw", null, "173" },
		{ IoWaitForAnalogInputBean.class, "4100=87 4124=1234 4102=R5 4136=3", "1234", "" },
		{ IoWaitDigitalInputMaskBean.class, "4097=5 4133=-8 4103=17 4102=R5 4130=517", "Bank 1", "" },
		{ TrackingWindowBean.class, "188=R5 189=250 186=4000 187=3000 62=10000 63=50 4133=8192", null, "" },
		{ SetOutputBean.class, "173=hw 4100=2 4101=true 4131=true", "Output 3", "173" },
		{ IoSetDigitalOutputBean.class, "4100=1 4101=5 4125=32752", "Output 2 1", "" },
		{ IoSetPWMOutputBean.class, "4100=8 4124=R5", "Bank B, Output 2", "" },
		{ AnalogPositionModeBean.class, "25=20000 38=15 203=R5 204=2000 205=3000 4133=8192", "Scaling 20000", "" },
		{ DigitalPositionModeBean.class, "4133=8192 168=4352 169=196610 203=R5 204=2000 205=3000 4134=2 4135=3",
			"2 Input Pulses = 3 Output", "" },
		{ CammingBean.class, "173=hw 261=4611 262=R5 263=-300 265=1500 4133=8192", "Reverse -300", "" },
		{ CammingInternalMasterBean.class, "4133=8192 265=R5", "Velocity R5", "" },
		{ DisableAmplifierBean.class, "4133=8192", null, "" },
		{ MathBean.class, "4125=R5 4126=70000 4127=3 4128=R6 4129=R7", "R5  / 70000 = R6, R7", "" },
		{ ExtendedMathBean.class, "4125=-90000 4126=R5 4127=2 4128=R8 4129=R9", "-90000  * R5 = R8\r", "" },
		{ GetSetParameterBean.class, "4133=405 4128=R5 173=hw 4132=12289", null, "" },
		{ SaveRestoreRegisterBean.class, "4133=1 4120=R5", "Register R5", "" },
	};

	@After
	public void resetHardware() {
		HardwareInfo.setHardwareType((short) 0);
	}

	@Test(timeout = 120000)
	public void roundTripOnThreeAxes() throws Exception {
		roundTripAll((short) 945);
	}

	@Test(timeout = 120000)
	public void roundTripOnTwoAxes() throws Exception {
		roundTripAll((short) 4176);
	}

	/** Without the wait flag the code jumps straight to _Done, whose status check masks with R5. */
	@Test
	public void currentMoveWithoutWaitLoadsTheErrorMask() {
		CvmBean bean = new CurrentMoveBean();
		bean.ResetAsm();
		List code = bean.GenerateAsm();
		int skipWait = 0;
		while (!((String) code.get(skipWait)).endsWith("_Done, eq")) {
			skipWait++;
		}
		assertTrue(code.subList(0, skipWait).contains("\tmove 0x539E73, R5"));
	}

	private void roundTripAll(short hw) throws Exception {
		HardwareInfo.setHardwareType(hw);
		Vector steps = CvmClassUtils.getStepBeans();
		Set covered = new HashSet();
		List failures = new ArrayList();
		for (int i = 0; i < TABLE.length; i++) {
			covered.add(TABLE[i][0]);
			try {
				roundTrip(hw, TABLE[i]);
			} catch (Throwable e) { // go on with the other beans, report all at the end
				failures.add(((Class) TABLE[i][0]).getSimpleName() + ": " + e);
			}
		}
		assertTrue(hw + ": " + failures, failures.isEmpty());
		assertEquals(26, steps.size());
		for (int i = 0; i < steps.size(); i++) {
			assertTrue(steps.get(i).getClass() + " not in the table", covered.contains(steps.get(i).getClass()));
		}
	}

	private void roundTrip(short hw, Object[] row) throws Exception {
		Class c = (Class) row[0];
		String[] values = ((String) row[1]).split(" ");
		Set skip = new HashSet(Arrays.asList(((String) row[3]).split(" ")));
		String what = c.getSimpleName() + " on " + hw;

		CvmBean bean = (CvmBean) c.newInstance();
		for (int i = 0; i < values.length; i++) {
			String id = values[i].substring(0, values[i].indexOf('='));
			String v = values[i].substring(values[i].indexOf('=') + 1);
			BeanParamData d = copy(find(bean, Short.parseShort(id)));
			d.setAxisNum((short) 1); // the host tags every parameter with the step's axis, here B
			if (v.startsWith("R")) {
				d.setRegister(Integer.parseInt(v.substring(1)));
			} else {
				d.setRegister(-1);
				d.setUserValue("hw".equals(v) ? Short.toString(hw) : v);
				d.setAmplifierValue(d.getUserValue());
			}
			bean.updateGUI(d);
		}
		// the GUI keeps what it was given
		for (int i = 0; i < values.length; i++) {
			String id = values[i].substring(0, values[i].indexOf('='));
			String v = values[i].substring(values[i].indexOf('=') + 1);
			if (!skip.contains(id)) {
				BeanParamData p = find(bean, Short.parseShort(id));
				assertEquals(what + " keeps " + id, "hw".equals(v) ? Short.toString(hw) : v, value(p));
			}
		}
		List before = snapshot(bean, skip);

		short[] words = generate(bean);
		DebugTag[] tags = DebugTag.FindBean(bean);
		int idIndex = tags[0].getAddress() - 1;
		assertEquals(what + " ID word", bean.getID(), words[idIndex]);

		CvmBean fresh = (CvmBean) c.newInstance();
		fresh.DecodeCVM(words, idIndex);
		assertEquals(what + " decoded", before, snapshot(fresh, skip));

		if (row[2] != null) {
			String doc = bean.GenerateDocTxt().toString();
			assertTrue(what + " doc " + doc, doc.indexOf((String) row[2]) >= 0);
		}
	}

	/**
	 * SaveRestoreRegisterBean reads the indexer's _FlashTable, so its code is assembled with the
	 * table IndexerBean2 emits (32 zeroed longs) appended.
	 */
	private static short[] generate(CvmBean bean) throws CvmAsm.Error {
		if (!(bean instanceof SaveRestoreRegisterBean)) {
			return bean.GenerateCVM();
		}
		bean.ResetAsm();
		List code = new ArrayList(bean.GenerateAsm());
		code.add("_FlashTable:");
		for (int i = 0; i < 32; i++) {
			code.add("\t.long 0");
		}
		return new CvmAsm().Assemble(code, 0);
	}

	/** "id=value" of every parameter and optional word the CVM holds. */
	private static List snapshot(CvmBean bean, Set skip) {
		List out = new ArrayList();
		BeanParamData[][] all = { bean.getParamData(), bean.getOptionalData() };
		for (int k = 0; k < all.length; k++) {
			for (int i = 0; all[k] != null && i < all[k].length; i++) {
				String id = Short.toString(all[k][i].getId());
				if (!skip.contains(id)) {
					out.add(id + "=" + value(all[k][i]));
				} else if (all[k][i].isRegister()) {
					out.add(id + " bound to R" + all[k][i].getRegister());
				}
			}
		}
		return out;
	}

	/** Rn for a register parameter, else the user value of a flag, else the amplifier value. */
	private static String value(BeanParamData p) {
		if (p.isRegister()) {
			return "R" + p.getRegister();
		}
		return p.getDataType() == 5 ? p.getUserValue() : p.getAmplifierValue();
	}

	private static BeanParamData find(CvmBean bean, short id) {
		BeanParamData[][] all = { bean.getParamData(), bean.getOptionalData() };
		for (int k = 0; k < all.length; k++) {
			for (int i = 0; all[k] != null && i < all[k].length; i++) {
				if (all[k][i].getId() == id) {
					return all[k][i];
				}
			}
		}
		throw new AssertionError(bean.getClass().getSimpleName() + " has no parameter " + id);
	}

	private static BeanParamData copy(BeanParamData p) {
		BeanParamData d = new BeanParamData(p.getId(), p.getUserValue(), p.getAmplifierValue(), p.getUnits(),
			p.getDataType());
		d.setRegister(p.getRegister());
		return d;
	}
}
