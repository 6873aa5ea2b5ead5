/*
 * Shows a two-level job picker, with categories in mRvT1 and the titles of the chosen category in
 * mRvT2, and hands the chosen title back to the calling activity. onCreate binds the views, then
 * initProfessions builds the professions table, attaches the category adapter and shows category
 * 0. A category tap calls showProfessions, which swaps in a new title adapter. A title tap stores
 * the title in selectedProfession and finishes at once with result code 88 and the extra
 * "profressionalStr". The save-button handler returns the same result, but only after a title has
 * been stored.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ProfessionalBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.ProfessionalAdapter;
import unnamed.ProfessionalTextAdapter;
import com.blankj.utilcode.util.ToastUtils;
import unnamed.BaseQuickAdapter;

public class ProfessionalActivity extends BaseActivity {

    @BindView(AppResources.id.rv_t1)
    RecyclerView mRvT1;
    @BindView(AppResources.id.rv_t2)
    RecyclerView mRvT2;
    @BindView(AppResources.id.tv_save_person_data)
    TextView mTvSavePersonData;

    /**
     * Starts empty and is set only by a title tap in showProfessions; onClick uses that to refuse
     * to return before a choice.
     */
    private String selectedProfession = "";
    private ProfessionalAdapter categoryAdapter;
    private ProfessionalTextAdapter professionAdapter;
    private ArrayList<String> categoryNames;
    /**
     * Each entry pairs a category label with its list of titles. The category adapter is built
     * from this list, so a row position in mRvT1 is also an index here.
     */
    private ArrayList<ProfessionalBean> professions;

    @Override
    public void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout must be set before ButterKnife.bind looks up the views,
        // and the views must be bound before initProfessions touches mTvSavePersonData and the
        // RecyclerViews.
        setContentView(AppResources.layout.activity_professional);
        ButterKnife.bind(this);
        initProfessions();
    }

    private void initProfessions() {
        // The save button starts hidden, so a tap on a title is what normally ends the screen.
        mTvSavePersonData.setVisibility(View.GONE);

        // The order of add calls below sets the category index; for example, index 2 is the third
        // entry and its seven titles.
        professions = new ArrayList<>();
        categoryNames = new ArrayList<>();
        categoryNames.add("销售/业务");

        ArrayList<String> sales = new ArrayList<>();
        sales.add("销售员");
        sales.add("业务员");
        sales.add("市场拓展");
        sales.add("销售管理");

        professions.add(new ProfessionalBean("销售/业务", sales));

        categoryNames.add("人事/行政");
        ArrayList<String> hrs = new ArrayList<>();
        hrs.add("客服");
        hrs.add("前台");
        hrs.add("秘书");
        hrs.add("行政助理");
        hrs.add("人事行政");
        hrs.add("文员");

        professions.add(new ProfessionalBean("人事/行政", hrs));

        categoryNames.add("生产/贸易");
        ArrayList<String> pros = new ArrayList<>();
        pros.add("普工");
        pros.add("技工");
        pros.add("质检员");
        pros.add("采购员");
        pros.add("贸易");
        pros.add("厂长");
        pros.add("批发商");


        professions.add(new ProfessionalBean("生产/贸易", pros));

        categoryNames.add("物流/运输/交通");
        ArrayList<String> wl = new ArrayList<>();
        wl.add("快递员");
        wl.add("司机");
        wl.add("仓库管理");
        wl.add("物流管理");
        wl.add("乘务员");
        wl.add("飞行员");
        wl.add("送货员");
        wl.add("空姐");
        wl.add("长途货运");


        professions.add(new ProfessionalBean("物流/运输/交通", wl));

        categoryNames.add("服务业");
        ArrayList<String> fwy = new ArrayList<>();
        fwy.add("餐饮管理");
        fwy.add("酒店管理");
        fwy.add("收银员");
        fwy.add("厨师");
        fwy.add("店员");
        fwy.add("导购员");
        fwy.add("导游");
        fwy.add("技师");
        fwy.add("美容师");
        fwy.add("化妆师");
        fwy.add("美甲师");
        fwy.add("健身教练");
        fwy.add("家政服务");
        fwy.add("婚庆服务");
        fwy.add("店长");


        professions.add(new ProfessionalBean("服务业", fwy));

        categoryNames.add("高级管理");
        ArrayList<String> seniorManagement = new ArrayList<>();
        seniorManagement.add("总经理");
        seniorManagement.add("副总经理");
        seniorManagement.add("企业高管");
        seniorManagement.add("管理人员");


        professions.add(new ProfessionalBean("高级管理", seniorManagement));

        categoryNames.add("个体经营");
        ArrayList<String> individualBusiness = new ArrayList<>();
        individualBusiness.add("个体经营");
        individualBusiness.add("私营企业");
        individualBusiness.add("网店店主");


        professions.add(new ProfessionalBean("个体经营", individualBusiness));

        categoryNames.add("金融/投资/保险");
        ArrayList<String> jr = new ArrayList<>();
        jr.add("股票基金");
        jr.add("金融证券");
        jr.add("期货外汇");
        jr.add("保险从业");
        jr.add("银行从业");


        professions.add(new ProfessionalBean("金融/投资/保险", jr));

        categoryNames.add("建筑/房产");
        ArrayList<String> buildings = new ArrayList<>();
        buildings.add("装修装潢");
        buildings.add("房产经纪");
        buildings.add("建筑工程");
        buildings.add("房产开发");
        buildings.add("物业管理");
        buildings.add("物业保安");
        buildings.add("工程承包");


        professions.add(new ProfessionalBean("建筑/房产", buildings));

        categoryNames.add("影视/媒体");
        ArrayList<String> media = new ArrayList<>();
        media.add("演员");
        media.add("模特");
        media.add("主持人");
        media.add("主播");
        media.add("导演");
        media.add("摄影师");
        media.add("制片人");
        media.add("经纪人");


        professions.add(new ProfessionalBean("影视/媒体", media));

        categoryNames.add("广告/市场/公关");
        ArrayList<String> advertisement = new ArrayList<>();
        advertisement.add("市场营销");
        advertisement.add("市场推广");
        advertisement.add("公关媒介");
        advertisement.add("品牌策划");
        advertisement.add("活动策划");
        advertisement.add("广告从业者");
        advertisement.add("设计师");


        professions.add(new ProfessionalBean("广告/市场/公关", advertisement));

        categoryNames.add("媒体/艺术");
        ArrayList<String> media_art = new ArrayList<>();
        media_art.add("主编");
        media_art.add("作家");
        media_art.add("记者");
        media_art.add("舞蹈");
        media_art.add("音乐");
        media_art.add("画家");
        media_art.add("传媒从业");
        media_art.add("美术绘画");


        professions.add(new ProfessionalBean("媒体/艺术", media_art));

        categoryNames.add("医疗/制药/生物");
        ArrayList<String> yy = new ArrayList<>();
        yy.add("医生");
        yy.add("护士");
        yy.add("药剂师");
        yy.add("医疗管理");


        professions.add(new ProfessionalBean("医疗/制药/生物", yy));

        categoryNames.add("法律/财务/咨询");
        ArrayList<String> legal = new ArrayList<>();
        legal.add("财务");
        legal.add("会计");
        legal.add("律师");
        legal.add("法务");
        legal.add("翻译");
        legal.add("咨询顾问");


        professions.add(new ProfessionalBean("法律/财务/咨询", legal));

        categoryNames.add("IT/互联网/通讯");
        ArrayList<String> it = new ArrayList<>();
        it.add("程序员");
        it.add("互联网运营");
        it.add("产品管理");
        it.add("项目管理");
        it.add("UI设计");
        it.add("网络推广");


        professions.add(new ProfessionalBean("IT/互联网/通讯", it));

        categoryNames.add("教育/培训 ");
        ArrayList<String> education = new ArrayList<>();
        education.add("教师");
        education.add("幼师");
        education.add("讲师");
        education.add("助教");
        education.add("培训师");
        education.add("助教");


        professions.add(new ProfessionalBean("教育/培训", education));

        categoryNames.add("政府/单位");
        ArrayList<String> gov = new ArrayList<>();
        gov.add("公务员");
        gov.add("军人");
        gov.add("警察");
        gov.add("政府机构");


        professions.add(new ProfessionalBean("政府/单位", gov));

        categoryNames.add("在校学生");
        ArrayList<String> here = new ArrayList<>();
        here.add("在校学生");


        professions.add(new ProfessionalBean("在校学生", here));

        categoryNames.add("农林牧渔");
        ArrayList<String> forestry = new ArrayList<>();
        forestry.add("种植业");
        forestry.add("养殖业");
        forestry.add("林牧业");
        forestry.add("渔业");


        professions.add(new ProfessionalBean("农林牧渔", forestry));


        // The adapter shares the professions list, which keeps click positions aligned with
        // showProfessions indices.
        categoryAdapter = new ProfessionalAdapter(this, AppResources.layout.item_professional, professions);
        mRvT1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvT1.setAdapter(categoryAdapter);
        //默认选择第一条
        showProfessions(0);
        // The title list is rebuilt first, then the new category is marked selected and the whole
        // list is redrawn so the row highlight follows.
        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                showProfessions(position);
                categoryAdapter.setSelectedPosition(position);
                categoryAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Builds a new adapter on each call, so any title highlight from the previous category is
     * dropped. categoryIndex must lie within professions, from 0 to 18 for the 19 entries built
     * above, or get throws.
     */
    private void showProfessions(int categoryIndex) {
        List<String> names = professions.get(categoryIndex).getNames();
        professionAdapter = new ProfessionalTextAdapter(this, AppResources.layout.item_professional, names);

        // A fresh vertical layout manager is set on every call along with the new adapter.
        mRvT2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRvT2.setAdapter(professionAdapter);


        // The listener captures this call's categoryIndex, so a position always resolves against
        // the category whose titles are shown.
        professionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the title from professions, which is the same list passed to the adapter
                // as names, so position lines up with the visible row.
                selectedProfession = professions.get(categoryIndex).getNames().get(position);
                professionAdapter.setSelectedPosition(position);
                professionAdapter.notifyDataSetChanged();
                //返回选择的职业
                Intent intent = new Intent();
                intent.putExtra("profressionalStr", selectedProfession);
                // Callers must test for result code 88 and read the extra under the exact key
                // "profressionalStr". The highlight set just above is barely seen, because finish
                // follows at once.
                setResult(88, intent);
                finish();
            }
        });
    }


    @Override
    public void initTitle() {
        super.initTitle();
        setTitleText("职业选择");
    }

    @OnClick(AppResources.id.tv_save_person_data)
    public void onClick() {
        // Guards against returning before any title has been tapped; otherwise the result is the
        // same one the title click sends.
        if (selectedProfession.equals("")) {
            ToastUtils.showShort("请先选择职业");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("profressionalStr", selectedProfession);
        setResult(88, intent);
        finish();
    }
}
