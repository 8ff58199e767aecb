/* Stand-in for the UC game SDK (sign-in and billing), which can't be had here. */
package cn.uc.gamesdk.info;

/** What the game hands to pay. */
public class PaymentInfo {
    boolean allowContinuousPay;
    String customInfo;
    int serverId;
    String roleId;
    String roleName;
    String grade;
    float amount;

    public void setAllowContinuousPay(boolean allowContinuousPay) {
        this.allowContinuousPay = allowContinuousPay;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "amount=" + amount + ",customInfo=" + customInfo + ",serverId=" + serverId
                + ",roleId=" + roleId + ",roleName=" + roleName + ",grade=" + grade
                + ",allowContinuousPay=" + allowContinuousPay;
    }
}
