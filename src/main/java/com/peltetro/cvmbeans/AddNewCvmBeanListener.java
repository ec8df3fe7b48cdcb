package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * <p>Description: listens to the bean chooser for the beans the user picked.</p>
 */
public interface AddNewCvmBeanListener extends EventListener {
    public void addNewCvmBean(AddNewCvmBeanEvent e);
}
