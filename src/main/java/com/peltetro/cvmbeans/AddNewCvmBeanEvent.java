package com.peltetro.cvmbeans;

import java.util.EventObject;
import java.util.Vector;

/**
 * <p>Description: the beans picked in the bean chooser, one CvmClassInfo each (the bean class
 * and the axis it is for).</p>
 */
public class AddNewCvmBeanEvent extends EventObject {

    private Vector cvmClassInfo;

    /**
     * @param source The bean chooser.
     * @param cvmClassInfo A Vector of CvmClassInfo, in the order they were picked in the list.
     */
    public AddNewCvmBeanEvent(Object source, Vector cvmClassInfo) {
        super(source);
        this.cvmClassInfo = cvmClassInfo;
    }

    /**
     * Despite its name this is a getter.
     * @return A Vector of CvmClassInfo, never null.
     */
    public Vector setCvmClassInfo() {
        return cvmClassInfo == null ? new Vector() : cvmClassInfo;
    }
}
