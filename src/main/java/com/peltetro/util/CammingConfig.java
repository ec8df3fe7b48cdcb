package com.peltetro.util;

/**
 * The camming config word, drive parameter 261. Its fields are:
 * <pre>
 *   bits 0-4    input number (combo index)
 *   bits 8-11   cam table number
 *   bits 12-13  trigger type: 0 none, 0x1000 input edge, 0x2000 input level,
 *               0x3000 master encoder index
 *   bit 14      use the internal master
 * </pre>
 * Other bits are kept as they were set, so a word read from the drive is written back unchanged.
 */
public class CammingConfig {

    private static final int INPUT_MASK = 0x001f;
    private static final int TABLE_MASK = 0x0f00;
    private static final int TABLE_SHIFT = 8;
    private static final int TRIGGER_MASK = 0x3000;
    private static final int TRIGGER_EDGE = 0x1000;
    private static final int TRIGGER_LEVEL = 0x2000;
    private static final int INTERNAL_MASTER_BIT = 0x4000;

    private int m_config;

    public void setCammingConfig(int config) {
        m_config = config;
    }

    public int getCammingConfig() {
        return m_config;
    }

    /**
     * Returns the trigger field, bits 12-13 in place: 0, 0x1000, 0x2000 or 0x3000.
     */
    public int getTriggerType() {
        return m_config & TRIGGER_MASK;
    }

    /**
     * Sets the trigger field. The type is given with its bits in place, as getTriggerType returns
     * it.
     */
    public void setTriggerType(int type) {
        m_config = (m_config & ~TRIGGER_MASK) | (type & TRIGGER_MASK);
    }

    /**
     * Returns whether the trigger is an input, edge or level.
     */
    public boolean isInputUsed() {
        int trigger = getTriggerType();
        return trigger == TRIGGER_EDGE || trigger == TRIGGER_LEVEL;
    }

    public int getTableNumber() {
        return (m_config & TABLE_MASK) >> TABLE_SHIFT;
    }

    public void setTableNumber(int table) {
        m_config = (m_config & ~TABLE_MASK) | ((table << TABLE_SHIFT) & TABLE_MASK);
    }

    public int getInputNumber() {
        return m_config & INPUT_MASK;
    }

    public void setInputNumber(int input) {
        m_config = (m_config & ~INPUT_MASK) | (input & INPUT_MASK);
    }

    public boolean getUseInternalMaster() {
        return (m_config & INTERNAL_MASTER_BIT) != 0;
    }

    public void setUseInternalMaster(boolean internal) {
        if (internal) {
            m_config |= INTERNAL_MASTER_BIT;
        }
        else {
            m_config &= ~INTERNAL_MASTER_BIT;
        }
    }
}
