/*
 * Carries a page name and a flag saying whether to refresh location.
 */
package com.brirafen.stage.bean.ordinary

class RefreshLocationBean(var pageName:String,var isLocation:Boolean)//pageName 页面名称
