/*
 * Shows a grid of selectable tag chips and returns the ones the user picks to the calling screen.
 * The `type` extra chooses between the hobby list and the personal-tag list. The `sex` extra
 * chooses both the extra personal tags and which styled text view in each chip is used. Both chip
 * builders share `chosenTags` and cap it at seven entries. The save button hands that list back
 * with result code 2, and only when at least one tag is chosen.
 */
package com.sylavex.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.view.FlowTagView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ToastUtils;

//标签
public class LabelActivity extends BaseActivity implements View.OnClickListener {
    private FlowTagView tagContainer;
    private TextView saveView;
    private TextView titleView;
    private TextView numView;
    /**
     * Selected tag texts in the order they were picked. The chip click handlers fill it and the
     * save button returns it, so it must stay in step with each chip's Boolean view tag.
     */
    private ArrayList<String> chosenTags = new ArrayList();
    /**
     * A value of 1 selects the girl-styled chips and tags. Any other value, including 0 when the
     * extra is missing, selects the boy-styled ones.
     */
    private int sex;
    /**
     * The value "hobby" selects the hobby list; any other value selects personal tags.
     */
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tagContainer = findViewById(R.id.container);
        saveView = findViewById(R.id.tv_save_person_data);
        titleView = findViewById(R.id.tv_lable_title);
        numView = findViewById(R.id.tv_lable_num);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText("保存");
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            sex = bundle.getInt("sex");
            type = bundle.getString("type");

        }
        List<String> list = new ArrayList<>();
        // Calls equals on `type`, so `type` needs a value from the extras here.
        if(type.equals("hobby")){//爱好
            setPageTitle("兴趣爱好");
            titleView.setText("添加兴趣爱好");
            numView.setText("请选择1-7个兴趣爱好");
            list.add("游泳");
            list.add("跑步");
            list.add("健身");
            list.add("篮球");
            list.add("吃货");
            list.add("看电影");
            list.add("看书");
            list.add("绘画");
            list.add("摄影");
            list.add("艺术");
            list.add("金融");
            list.add("旅行");
            list.add("做饭");
            list.add("唱歌");
            list.add("二次元");
            list.add("日系");
            list.add("跳舞");
            list.add("打游戏");
            if (sex == 1) {
                addGirlTags(list);
            } else {
                addBoyTags(list);
            }
        }else{//个人标签
            setPageTitle("个人标签");
            titleView.setText("添加标签");
            numView.setText("请选择1-7个标签");
            if (sex == 1) {
                list.add("长发及腰");
                list.add("空姐");
                list.add("嗲妹子");
                list.add("模特");
                list.add("傻姑娘");
                list.add("清纯甜美");
                list.add("御姐");
                list.add("妖媚");
                list.add("前卫时尚");
                list.add("视频热舞秀");
                list.add("大长腿");
                list.add("温柔");
                list.add("文艺");
                list.add("女汉子");
                list.add("白富美");
                list.add("小蛮腰");
                list.add("极品吃货");
                list.add("小清新");
                list.add("小萝莉");
                list.add("知性");
                list.add("段子手");
                list.add("小鸟依人");
                list.add("柔软");
                list.add("性感");
                list.add("小仙女");
                list.add("前凸后翘");
                list.add("野性");
                list.add("童颜巨乳");
                list.add("声音甜美");
                list.add("女神");
                list.add("纯情害羞");
                list.add("大奶妹");
                list.add("妩媚");
                list.add("小污女");
                list.add("卖萌");
                list.add("大胸妹");
                list.add("撒娇");
                list.add("丰满");
                list.add("贤惠");
                addGirlTags(list);
            } else {
                list.add("正太");
                list.add("大叔");
                list.add("男神");
                list.add("王子");
                list.add("逗比");
                list.add("宅男");
                list.add("吃货");
                list.add("单身");
                list.add("已婚人士");
                list.add("高富帅");
                list.add("IT民工");
                list.add("夜猫子");
                list.add("眼镜男");
                list.add("中二病");
                list.add("汪星人");
                list.add("懒癌患者");
                list.add("长腿欧巴");
                list.add("幽默话唠");
                list.add("麻将");
                list.add("聚会");
                list.add("泡吧");
                list.add("唱歌");
                list.add("足球");
                list.add("游戏");
                list.add("篮球");
                list.add("游泳");
                list.add("吉他");
                list.add("钢琴");
                list.add("收藏");
                list.add("绘画");
                list.add("流行");
                list.add("民谣");
                list.add("摇滚乐");
                list.add("轻音乐");
                list.add("钢琴古典");
                list.add("嘻哈说唱");
                addBoyTags(list);
            }
        }
    }

    /**
     * Inflates one chip per entry and makes only its `tv_girl` text view visible. The chip's own
     * view tag holds a Boolean selected flag that starts false. The text view's enabled state
     * mirrors that flag as the visual selected look.
     */
    private void addGirlTags(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            final View view = View.inflate(this, R.layout.mark_layout, null);
            TextView mTvGirl = view.findViewById(R.id.tv_girl);
            mTvGirl.setVisibility(View.VISIBLE);
            mTvGirl.setText(list.get(i));
            mTvGirl.setTag(i);
            view.setTag(false);

            // Toggles one chip. Deselecting removes the first entry equal to its text from
            // `chosenTags`. Selecting adds it only while fewer than seven are chosen: with 6
            // chosen the size check passes and the list grows to 7; with 7 chosen it fails and a
            // toast is shown instead.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = view.findViewById(R.id.tv_girl);
                    boolean isClick = (boolean) view.getTag();
                    if (isClick) {
                        view.setTag(false);
                        tv.setEnabled(false);
                        chosenTags.remove(tv.getText().toString());
                    } else {
                        // `<= 6` is what caps the selection at seven.
                        if(chosenTags.size() <= 6) {
                            view.setTag(true);
                            tv.setEnabled(true);
                            chosenTags.add(tv.getText().toString());
                        }else{
                            ToastUtils.show("最多只能选7个");
                        }
                    }

                }
            });
            tagContainer.addView(view);
        }
    }

    /**
     * Same chip logic as the girl variant, except the visible label is the `tv_boy` text view.
     * Both variants share `chosenTags` and its seven-item cap.
     */
    private void addBoyTags(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            final View view = View.inflate(this, R.layout.mark_layout, null);
            TextView mTvBoy = view.findViewById(R.id.tv_boy);
            mTvBoy.setVisibility(View.VISIBLE);
            mTvBoy.setText(list.get(i));
            mTvBoy.setTag(i);
            view.setTag(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = view.findViewById(R.id.tv_boy);
                    boolean isClick = (boolean) view.getTag();
                    if (isClick) {
                        view.setTag(false);
                        tv.setEnabled(false);
                        chosenTags.remove(tv.getText().toString());

                    } else {
                        if(chosenTags.size() <= 6) {
                            view.setTag(true);
                            tv.setEnabled(true);
                            chosenTags.add(tv.getText().toString());
                        }else{
                            ToastUtils.show("最多只能选7个");
                        }
                    }
                }
            });
            tagContainer.addView(view);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        saveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_person_data:
                // Requires at least one tag. The result puts `chosenTags` itself under
                // "chooseList" with result code 2, then closes the screen.
                if(chosenTags.size() >= 1){
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("chooseList",chosenTags);
                    intent.putExtras(bundle);
                    setResult(2, intent);
                    finish();
                }else{
                    ToastUtils.show("最少选择一个");
                }
                break;
        }
    }
}
