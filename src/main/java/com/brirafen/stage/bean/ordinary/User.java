package com.brirafen.stage.bean.ordinary;

/**
 * 登录bean
 */

public class User {

}
