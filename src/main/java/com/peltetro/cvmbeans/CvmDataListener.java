package com.peltetro.cvmbeans;

import java.util.EventListener;

/**
 * <p>Description: listens to the data events of a bean, e.g. the host program or an indexer
 * that passes on the events of its steps.</p>
 */
public interface CvmDataListener extends EventListener {
    public void dataEvent(CvmDataEvent e);
}
