/*
 * Declares the calls the game makes on a platform: login, pay, logout, identity.
 */
package com.dravalix;

interface sdkservice {
    public void login();
    public void pay(int gold,long roleId,String roleName,String chargeInfo);
    public void logout();
    public int getPlatForm();
    public String getPlatFormName();
}
