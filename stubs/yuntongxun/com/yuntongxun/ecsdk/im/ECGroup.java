// Stand-in for the IM / voice-meeting cloud SDK, which no registry serves: a small in-process replacement written from this app's callers.
package com.yuntongxun.ecsdk.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat group as the service describes it. Parcelable so it can travel in intents.
 */
public class ECGroup implements Parcelable {

    public enum Scope {
        /** A group for a limited time, such as one class. */
        TEMP
    }

    public enum Permission {
        /** Anyone who asks joins at once. */
        AUTO_JOIN
    }

    private String groupId;
    private String name;
    private String owner;
    private String declare;
    private String dateCreated;
    private String groupDomain;
    private String province;
    private String city;
    private int count;
    private int groupType;
    private Scope scope;
    private Permission permission;
    private boolean anonymity;
    private boolean isDiscuss;
    private boolean isNotice;
    private boolean isDismiss;

    public ECGroup() {
    }

    protected ECGroup(Parcel in) {
        groupId = in.readString();
        name = in.readString();
        owner = in.readString();
        declare = in.readString();
        dateCreated = in.readString();
        groupDomain = in.readString();
        province = in.readString();
        city = in.readString();
        count = in.readInt();
        groupType = in.readInt();
        int s = in.readInt();
        scope = s < 0 ? null : Scope.values()[s];
        int p = in.readInt();
        permission = p < 0 ? null : Permission.values()[p];
        anonymity = in.readInt() != 0;
        isDiscuss = in.readInt() != 0;
        isNotice = in.readInt() != 0;
        isDismiss = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupId);
        dest.writeString(name);
        dest.writeString(owner);
        dest.writeString(declare);
        dest.writeString(dateCreated);
        dest.writeString(groupDomain);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeInt(count);
        dest.writeInt(groupType);
        dest.writeInt(scope == null ? -1 : scope.ordinal());
        dest.writeInt(permission == null ? -1 : permission.ordinal());
        dest.writeInt(anonymity ? 1 : 0);
        dest.writeInt(isDiscuss ? 1 : 0);
        dest.writeInt(isNotice ? 1 : 0);
        dest.writeInt(isDismiss ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ECGroup> CREATOR = new Creator<ECGroup>() {
        @Override
        public ECGroup createFromParcel(Parcel in) {
            return new ECGroup(in);
        }

        @Override
        public ECGroup[] newArray(int size) {
            return new ECGroup[size];
        }
    };

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getDeclare() {
        return declare;
    }

    public void setDeclare(String declare) {
        this.declare = declare;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getGroupDomain() {
        return groupDomain;
    }

    public void setGroupDomain(String groupDomain) {
        this.groupDomain = groupDomain;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /** The number of members. */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public Scope getScope() {
        return scope;
    }

    public void setScope(Scope scope) {
        this.scope = scope;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    public boolean isDiscuss() {
        return isDiscuss;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public void setIsDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }
}
