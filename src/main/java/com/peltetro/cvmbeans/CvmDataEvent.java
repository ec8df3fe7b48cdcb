package com.peltetro.cvmbeans;

import java.util.EventObject;

/**
 * <p>Description: a request from a bean (or the indexer panel) to the host program.</p>
 * Event types:
 * <ol start="0">
 * <li>user unit edit, the host converts it and answers with updateGUI</li>
 * <li>the step list changed</li>
 * <li>unused</li>
 * <li>final value or register</li>
 * <li>read these parameters from the drive</li>
 * <li>downloaded data to convert</li>
 * <li>the panel grew</li>
 * <li>read one value from the drive</li>
 * <li>command to the drive, the reply comes back through commDataReceived</li>
 * <li>the BCD selection changed</li>
 * </ol>
 */
public class CvmDataEvent extends EventObject {

    private short eventType;
    private BeanParamData[] paramData;
    private short commOpcode;
    private short[] commData;

    public CvmDataEvent(Object source) {
        super(source);
    }

    public short getEventType() { return eventType; }
    public void setEventType(short eventType) { this.eventType = eventType; }

    public BeanParamData[] getParamData() { return paramData; }
    public void setParamData(BeanParamData[] paramData) { this.paramData = paramData; }
    public void setParamData(BeanParamData paramData) {
        this.paramData = new BeanParamData[] { paramData };
    }

    public short getCommOpcode() { return commOpcode; }
    public void setCommOpcode(short commOpcode) { this.commOpcode = commOpcode; }

    public short[] getCommData() { return commData; }
    public void setCommData(short[] commData) { this.commData = commData; }
}
