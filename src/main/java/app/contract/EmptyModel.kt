/*
 * Declares a model type that adds no members to BaseModel.
 */
package app.contract

import com.lwb.framelibrary.view.base.BaseModel

interface EmptyModel : BaseModel {

}
