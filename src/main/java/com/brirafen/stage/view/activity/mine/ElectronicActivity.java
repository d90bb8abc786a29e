/*
 * Shows the logo of an express company passed in as JSON in the "express_company" extra. On
 * "next", it forwards the same company, again as JSON under the same key, to
 * ExpressCompanyElectronActivity and closes itself.
 */
package com.brirafen.stage.view.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brirafen.stage.R;
import com.brirafen.stage.bean.database.ExpressCompany;
import com.brirafen.stage.tool.image.ImageLoader;
import com.brirafen.stage.view.base.BaseManyActivity;
import com.google.gson.Gson;
import com.lwb.framelibrary.view.base.BasePresenter;

import app.util.GsonUtils;

public class ElectronicActivity extends BaseManyActivity {


    ImageView logoImage;
    Button nextButton;
    private ExpressCompany company;

    @Override
    protected String getTitleText() {
        return getString(R.string.electronic_face_sheet_type__title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_electronic;
    }

    @Override
    protected void initView() {
        logoImage = findViewById(R.id.iv_logo);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        // Without the extra, company stays null: no logo loads and the next button does nothing.
        if (getIntent().hasExtra("express_company")) {
            company = GsonUtils.fromJson(getIntent().getStringExtra("express_company"), ExpressCompany.class);
        }

        if (company != null) {
            ImageLoader.loadCircleImage(mContext, company.getLogoUrl(), logoImage);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_next) {
            // The null check keeps the next screen from starting without a company.
            if (company != null) {
                // The company is serialised back to JSON under the same extra key this screen
                // reads, so the next screen can parse it the same way.
                startActivity(new Intent(mContext, ExpressCompanyElectronActivity.class).putExtra("express_company", new Gson().toJson(company)));
                finish();
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
