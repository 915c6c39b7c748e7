// Stand-in for the Facebook SDK's LoginManager. The stand-in keeps no session between logins
// (every login asks the stand-in login screen again), so logging out has nothing to clear.
package com.facebook.login;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
