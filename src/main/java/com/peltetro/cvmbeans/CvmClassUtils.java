package com.peltetro.cvmbeans;

import java.util.Vector;

/**
 * <p>Description: knows every bean class, finds a bean by its current or old ID and lists the
 * step beans the bean chooser offers.</p>
 */
public class CvmClassUtils {

    /**
     * Every bean class. Each has a public no-argument constructor.
     */
    private static final Class[] beanClasses = {
        HomeBean.class, SimpleMoveBean.class, CurrentMoveBean.class,
        VelocityMovePositionModeBean.class, TrajectorySaveBean.class,
        WaitDelayBean.class, WaitEventBean.class, WaitMoveDoneBean.class,
        WaitInputMaskBean.class, WaitForPositionBean.class, WaitForParameterBean.class,
        IoWaitForAnalogInputBean.class, IoWaitDigitalInputMaskBean.class,
        TrackingWindowBean.class,
        SetOutputBean.class, IoSetDigitalOutputBean.class, IoSetPWMOutputBean.class,
        AnalogPositionModeBean.class, DigitalPositionModeBean.class, CammingBean.class,
        CammingInternalMasterBean.class, DisableAmplifierBean.class,
        MathBean.class, ExtendedMathBean.class, GetSetParameterBean.class,
        SaveRestoreRegisterBean.class,
        IndexerBean2.class, IoIndexerBean.class
    };

    /**
     * One instance of each bean class, made on first use, to read IDs, names and categories.
     */
    private static Vector prototypes;

    private static synchronized Vector getPrototypes() {
        if (prototypes == null) {
            Vector v = new Vector();
            for (int i = 0; i < beanClasses.length; i++) {
                v.add(newBean(beanClasses[i]));
            }
            prototypes = v;
        }
        return prototypes;
    }

    private static CvmBean newBean(Class c) {
        try {
            return (CvmBean) c.newInstance();
        }
        catch (Exception e) {
            throw new IllegalStateException("Cannot create " + c.getName() + ": " + e);
        }
    }

    /**
     * @param id A current or an old bean ID.
     * @return A new bean whose current ID or one of its old IDs is the given ID, else null.
     */
    public static CvmBean getBeanInstance(short id) {
        Vector v = getPrototypes();
        for (int i = 0; i < v.size(); i++) {
            CvmBean b = (CvmBean) v.get(i);
            boolean match = b.getID() == id;
            short[] old = b.getOldIDs();
            for (int j = 0; old != null && j < old.length; j++) {
                match |= old[j] == id;
            }
            if (match) {
                return newBean(b.getClass());
            }
        }
        return null;
    }

    /**
     * @return One instance of each step bean (category other than 0), in the order of their
     * categories, for the bean chooser.
     */
    public static Vector getStepBeans() {
        Vector steps = new Vector();
        Vector v = getPrototypes();
        for (int i = 0; i < v.size(); i++) {
            CvmBean b = (CvmBean) v.get(i);
            if (b.getCategory() != 0) {
                steps.add(b);
            }
        }
        return steps;
    }
}
