/*
 * Stand-in for the IM cloud (Tencent Cloud IM): the state the IM stand-in client in stubs/java talks to.
 * Part of the stub server (stubs/server), kept in memory. The backend part (stubserver.*) changes IM
 * state only through the public methods below, as the real backend does through the IM server API.
 */
package stubserver.im;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImState {

    /** An IM group. Read by the backend under {@code synchronized (imState)}; changed only through ImState. */
    public static final class Group {
        public String id, type = "Public", name = "", faceUrl = "", notification = "", introduction = "";
        public String owner;
        /** "FreeAccess", "NeedPermission" or "DisableApply". */
        public String applyJoinOption = "NeedPermission";
        public boolean shutUpAll;
        /** Group custom fields: ProtectMember, GrabAllMember, inviteVerify ("On"/"Off"). */
        public final Map<String, String> custom = new LinkedHashMap<>();
        /** Members by user id, in join order. */
        public final Map<String, Member> members = new LinkedHashMap<>();
    }

    public static final class Member {
        public String userId, nameCard = "";
        /** 400 owner, 300 admin, 200 member (V2TIM values). */
        public int role = 200;
        /** Member custom fields: InviteAccount, Grab. */
        public final Map<String, String> custom = new LinkedHashMap<>();
        public long muteUntil;
    }

    /** Creates the account or updates its profile; null arguments leave a field as it is. */
    public synchronized void importAccount(String userId, String nickname, String faceUrl) { throw new UnsupportedOperationException(); }

    /** The userSig the backend issued for this user: IM login accepts it (and earlier ones still valid). */
    public synchronized void setUserSig(String userId, String userSig) { throw new UnsupportedOperationException(); }

    /** Profile sync from account/updateinfo; null leaves a field unchanged. gender and allowType are V2TIM enum names. */
    public synchronized void updateProfile(String userId, String nickname, String faceUrl, String gender, String allowType) { throw new UnsupportedOperationException(); }

    /** Removes the account: it can no longer log in; its sessions are kicked. */
    public synchronized void deleteAccount(String userId) { throw new UnsupportedOperationException(); }

    /** Sends a custom message as fromUserId to a user (toUserId) or a group (groupId); returns the msgID. */
    public synchronized String sendCustomMessage(String fromUserId, String toUserId, String groupId, String data, String description) { throw new UnsupportedOperationException(); }

    /** Sends a text message as fromUserId to toUserId (system accounts' notices); returns the msgID. */
    public synchronized String sendTextMessage(String fromUserId, String toUserId, String text) { throw new UnsupportedOperationException(); }

    /** The group, or null. */
    public synchronized Group group(String groupId) { throw new UnsupportedOperationException(); }

    /** Changes the group's profile; null leaves a field unchanged. */
    public synchronized void updateGroup(String groupId, String name, String faceUrl, String notification, String applyJoinOption, Boolean shutUpAll) { throw new UnsupportedOperationException(); }

    public synchronized void setGroupCustom(String groupId, String key, String value) { throw new UnsupportedOperationException(); }

    /** Adds members (role member, custom InviteAccount=inviter, Grab="Off"). */
    public synchronized void addMembers(String groupId, String inviter, List<String> userIds) { throw new UnsupportedOperationException(); }

    /** role: 300 admin or 200 member. */
    public synchronized void setMemberRole(String groupId, String userId, int role) { throw new UnsupportedOperationException(); }

    /** The new owner gets 400, the old owner 200. */
    public synchronized void changeOwner(String groupId, String newOwner) { throw new UnsupportedOperationException(); }

    public synchronized void setMemberCustom(String groupId, String userId, String key, String value) { throw new UnsupportedOperationException(); }
}
