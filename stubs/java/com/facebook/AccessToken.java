// Stand-in for the Facebook SDK's AccessToken. It carries the account that the stand-in login
// answered with, which the stand-in GraphRequest "me" reads back.
package com.facebook;

public final class AccessToken {
    final String userId;
    final String firstName;
    final String lastName;
    final String email;

    AccessToken(String userId, String firstName, String lastName, String email) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }
}
