/*
 * Binds ExpressCompany items into a recycler list with a single item layout. Selected companies
 * get one background drawable and the others get another. Each row then receives the company name
 * and its logo, loaded as a circle.
 */
package app.core.stage.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import com.brirafen.stage.R
import com.brirafen.stage.bean.database.ExpressCompany
import com.brirafen.stage.tool.image.ImageLoader
import com.lwb.framelibrary.adapter.BaseRecycleAdapter
import com.lwb.framelibrary.adapter.BaseViewHolder

class ExpressCompanyAdapter(context: Context, list: List<ExpressCompany>) :
    BaseRecycleAdapter<ExpressCompany>(context, list, R.layout.item_commonly_express_company) {

    override fun convert(
        context: Context?,
        holder: BaseViewHolder?,
        item: ExpressCompany?,
        position: Int
    ) {
        // Nothing is bound when the holder or the item is null.
        holder?.let {
            item?.let { expressCompany: ExpressCompany ->
                val layout: LinearLayout = holder.getView(R.id.ll_commonly) as LinearLayout
                // Both branches set a background, so a reused row never keeps the previous item's
                // selection look.
                if (expressCompany.isSelect) {
                    layout.setBackgroundResource(R.drawable.bg_stoke_red_4dp)
                } else {
                    layout.setBackgroundResource(R.drawable.bg_f5_4dp)
                }
                holder.setText(R.id.tv_name, expressCompany.expressName)
                val ivLogo: ImageView = holder.getView(R.id.iv_logo) as ImageView
                ImageLoader.loadCircleImage(context, expressCompany.logoUrl, ivLogo)
            }
        }
    }


}
