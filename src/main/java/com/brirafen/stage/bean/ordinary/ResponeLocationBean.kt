/*
 * Holds a location reply: nullable coordinates, the page name and a success flag.
 */
package com.brirafen.stage.bean.ordinary

class ResponeLocationBean (var mLatitude: Double?,var mLongitude: Double?,var pageName:String,var isSuccess:Boolean
)
