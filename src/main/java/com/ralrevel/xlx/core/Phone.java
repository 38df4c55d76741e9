/*
 * Holds one phone number of a contact, optionally tied to raw-contact and row ids, with either a
 * numeric type or a custom label. Every constructor and the setter pass the number through
 * DemoUtils.filterUnNumber before storing it, so the stored value is always the filtered form.
 * Equality and hashing look only at that number and the type, so ids and custom label never tell
 * two instances apart.
 */
package com.ralrevel.xlx.core;

import com.ralrevel.xlx.common.utils.DemoUtils;

public class Phone {

    public long rawContactId;
    public long id;
    public int type;
    private String phoneNum;
    public String customLabel;
    /**
     * Type that the label-taking constructors assign; with it, customLabel carries the label text.
     */
    public static final int CUSTOM_TYPE = 0;

    public Phone(int type, String phoneNum) {
        this.type = type;
        phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.phoneNum = phoneNum;
    }

    private static final long serialVersionUID = -1086069361640884784L;

    //自定义标签
    public Phone(String phoneNum, String label) {
        this.type = CUSTOM_TYPE;
        phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.phoneNum = phoneNum;
        this.customLabel = label;
    }

    public Phone(long nRawContactId, long id, int type, String phoneNum) {
        this.rawContactId = nRawContactId;
        this.id = id;
        this.type = type;
        phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.phoneNum = phoneNum;
    }

    //自定义标签
    public Phone(long rawContactId, long id, String phoneNum, String label) {
        this.rawContactId = rawContactId;
        this.id = id;
        this.type = CUSTOM_TYPE;
        this.customLabel = label;
        phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.phoneNum = phoneNum;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        phoneNum = DemoUtils.filterUnNumber(phoneNum);
        this.phoneNum = phoneNum;
    }

    /**
     * Nulls number and label; afterwards hashCode counts the number as 0, and equals matches only
     * other instances with a null number and the same type.
     */
    public void releaseResources() {
        phoneNum = null;
        customLabel = null;
    }

    /**
     * Mixes number, then type: with a null number and type 2, result becomes 31*1+0 = 31, then
     * 31*31+2 = 963. Both inputs are mutable, so changing them while the object sits in a
     * hash-based collection leaves it filed under its old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((phoneNum == null) ? 0 : phoneNum.hashCode());
        result = prime * result + type;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Phone other = (Phone) obj;
        if (phoneNum == null) {
            if (other.phoneNum != null)
                return false;
        } else if (!phoneNum.equals(other.phoneNum))
            return false;
        if (type != other.type)
            return false;
        return true;
    }

}
