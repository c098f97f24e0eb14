/*
 * Serializable holder for a user name, a token and an expiry time.
 */
package com.jaltelix.plugin.d_entity.bean.bl;

import java.io.Serializable;
import java.util.Date;

public class SessionDM implements Serializable {

  public String userName;
  public String token;
  public Date expire;

  public SessionDM(String userName, String token, Date expire) {
    this.userName = userName;
    this.token = token;
    // Cloning keeps the caller's Date from altering the expiry; expire must not be null.
    this.expire = (Date) expire.clone();
  }
}
