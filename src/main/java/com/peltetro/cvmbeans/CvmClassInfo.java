package com.peltetro.cvmbeans;

/**
 * <p>Description: a bean class chosen in the bean chooser and the axis it is for.</p>
 */
public class CvmClassInfo {
    private Class cvmClass;
    private int toAxisNum;

    public CvmClassInfo(Class cvmClass, int toAxisNum) {
        this.cvmClass = cvmClass;
        this.toAxisNum = toAxisNum;
    }

    /**
     * @return The bean class, it has a no-argument constructor.
     */
    public Class getCvmClass() { return cvmClass; }

    /**
     * @return The axis index 0..3.
     */
    public int getToAxisNum() { return toAxisNum; }
}
