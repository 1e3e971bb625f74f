package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.layout.VerticalGroup;
import com.evdevel.gdx.core.ui.Progress;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.xzxy.actor.FloatingBox;
import com.evdevel.xzxy.actor.GoodsDiv;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.effects.entity.SkillData;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 角色属性
 *
 */
public class PropertyScreen extends UIScreen implements TitleBar.TitleBarListener {
    /**
     * Backgrounds that hold the 元宝 (ypbg) and 铜钱 (tqbg) count labels. After a paid roll, the 培养
     * handler empties the matching one and adds a freshly built label.
     */
    private Division tqbg, ypbg;

    /**
     * Slot in the bottom bar that holds either btn_peiyang or btn_shuxing. Each button's handler
     * puts the other one into the slot, so only one of them shows at a time.
     */
    private Division div_peiyang;
    private TextImageButton btn_peiyang, btn_shuxing;
    /**
     * These labels are built when the screen object is created, so user data and at least one
     * entry of getHeroDatas() must already exist at that point. tqcoinLabel2 shows user_mcoin (铜钱)
     * and ybcoinLabel2 shows user_hcoin (元宝). update() rewrites the texts for the chosen hero. 声望
     * is set once in content(), and 绝招 keeps its previous text when the hero has no 绝技 entry.
     */
    private Label tqcoinLabel2 = new Label(String.valueOf(Singleton.getIntance().getUserData().user_mcoin), LoadPubAssets.skin, "khaki"),
            ybcoinLabel2 = new Label(String.valueOf(Singleton.getIntance().getUserData().user_hcoin), LoadPubAssets.skin, "khaki"),
            namegrade = new Label(Singleton.getIntance().getRoleName(Singleton.getIntance().getHeroDatas().get(0).getHero_class()) + "    Lv." + Singleton.getIntance().getHeroDatas().get(0).getHero_lev(), LoadPubAssets.skin, "khaki"),
            zhanli = new Label("战力:" + Singleton.getIntance().getHeroDatas().get(0).getZhanli(), LoadPubAssets.skin, "khaki"),
            titleLabel = new Label("详细信息", LoadPubAssets.skin, "orange"),
            shengmingLabel2 = new Label("生命:999", LoadPubAssets.skin, "khaki"),
            zhiyeLabel2 = new Label("职业:九黎舞者", LoadPubAssets.skin, "khaki"),
            juezhaoLabel2 = new Label("绝招:猛击", LoadPubAssets.skin, "khaki"),
            shengwangLabel2 = new Label("声望:9999", LoadPubAssets.skin, "khaki"),
            tizhiLabel2 = new Label("体质:80", LoadPubAssets.skin, "khaki"),
            gongjiLabel2 = new Label("攻击:80", LoadPubAssets.skin, "khaki"),
            shenfaLabel2 = new Label("身法:80", LoadPubAssets.skin, "khaki"),
            xianshuLabel2 = new Label("仙术:80", LoadPubAssets.skin, "khaki");

    /**
     * Rows of whichever right-hand panel is being built, in display order. setShuxing and
     * setPeiyang each clear this list before adding their rows.
     */
    private List<Division> shuxinglistDivs = new ArrayList<Division>();
    /**
     * Labels for the attribute rows. setShuxing reads only positions 0 to 7, and these hold the
     * same eight labels in the same order from the first call onward.
     */
    private List<Label> shuxinglistlabels = new ArrayList<Label>();

    /**
     * indexmoney is 0 for the 2000 铜钱 option and 1 for the 2 元宝 option; canPeiyang also reads it
     * to choose the roll range. ispeiyang is 0 while no roll is pending and 1 after a paid roll
     * that waits for 保存 or 取消. tizhi to xianshu hold the pending gains, which can be negative with
     * the 铜钱 option.
     */
    private int indexmoney = 0, ispeiyang = 0, tizhi = 0, gongji = 0, shenfa = 0, xianshu = 0;
    /**
     * base* are the per-stat caps and cur* are the current values, both loaded by update(). The
     * training panel draws cur/base as a percentage, and the checks compare cur plus gain against
     * base and against base/2.
     */
    private float basetizhi, basegongji, baseshenfa, basexianshu, curtizhi, curgongji, curshenfa, curxianshu;
    /**
     * Balance returned by the cutmoney request. It is written on the worker thread and read by the
     * runnable that thread posts afterwards.
     */
    private String moneyString = "";
    /**
     * Id of the shown hero, sent with every training request so the server applies the change to
     * that hero.
     */
    private int hero_id;
    /**
     * Position in heroDatas of the selected tab. changeTitleBarItem sets it, and update() and
     * modifyshuxing read it.
     */
    private int index = 0;
    /** A 培养 or 保存 is under way; set and cleared on the render thread. */
    private boolean isposting = false;

    /**
     * Right-hand panel. Every switch between the attribute view and the training view clears it
     * and adds a newly built division.
     */
    private Division rightDivision;
    /**
     * The six slots in the order setLeftVer creates them. The switch in update() maps equipment
     * types to these positions.
     */
    private ArrayList<GoodsDiv> equipDivList;
    public int current_type = 0;

    /**
     * After the base class loads, fills the screen from the hero at index. This needs content() to
     * have run, because heroDatas, equipDivList and roleImage are created there.
     */
    @Override
    protected void loadData() {
        super.loadData();
        update();
    }

    /**
     * Lays out three columns: three equipment slots, the portrait, then three more slots. Each
     * slot is also appended to equipDivList, so that list must exist first; content() creates it
     * before calling this.
     */
    public HorizontalGroup setLeftVer() {
        HorizontalGroup leftVer = new HorizontalGroup();

        VerticalGroup leftTopVer = new VerticalGroup(), rightTopVer = new VerticalGroup();
        // 人物头像
        Division middleGroup = new Division();
        middleGroup.setHeight(280);
        middleGroup.setWidth(209);

        // The first portrait comes from the user's roletype. update() later swaps the drawable for
        // the selected hero's class.
        roleImage = new Image(LoadHomeAssets.atlas_photo.findRegion(String.valueOf(Singleton.getIntance().getUserData().roletype)));
        roleImage.setScale(0.9f);
        middleGroup.add(roleImage);

        leftTopVer.setMargin(-3);
        rightTopVer.setMargin(-3);

        // Atlas regions shown in the empty slots. Positions 0 to 2 fill the left column from top
        // to bottom and 3 to 5 fill the right column; update() relies on these positions.
        String[] equipIds = new String[]{"199", "200", "203", "202", "201", "204"};

        for (int i = 0; i < equipIds.length; i++) {
            GoodsDiv goodsDiv = new GoodsDiv(LoadHomeAssets.atlas_home.findRegion("217"), LoadHomeAssets.atlas_home.findRegion(equipIds[i]));
            if (i < 3) {
                leftTopVer.addActor(goodsDiv);
            } else {
                rightTopVer.addActor(goodsDiv);
            }
            equipDivList.add(goodsDiv);
        }
        leftVer.addActor(leftTopVer);
        leftVer.addActor(middleGroup);
        leftVer.addActor(rightTopVer);
        return leftVer;
    }

    /**
     * Builds the whole layout once: the tab bar, the equipment and coin panel, the right panel
     * starting in the attribute view, and the floating equipment box. It also wires the button
     * swaps and a stage listener that hides the box.
     */
    @Override
    public void content() {
        // Created before setLeftVer runs further down, because that method adds the slots to this
        // list.
        equipDivList = new ArrayList<GoodsDiv>();

        Division layout = new Division();
        layout.setSize(938, 463);
        // 人物图像部分

        Division leftDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
        leftDivision.setSize(580, 440);
        TitleBar titleBar = new TitleBar(true);

        // Holds only team heroes, in getHeroDatas order, with one tab added per entry in the same
        // order. changeTitleBarItem turns a tab's name into an index into this list, so the two
        // orders have to match.
        heroDatas = new ArrayList<HeroData>();
        for (int i = 0; i < Singleton.getIntance().getHeroDatas().size(); i++) {
            HeroData heroData = Singleton.getIntance().getHeroDatas().get(i);
            if (heroData.isteam != 0) {
                heroDatas.add(heroData);
                TitleBarItem item = new TitleBarItem(Singleton.getIntance().getRoleName(heroData.getHero_class()), LoadPubAssets.skin);
                item.setTouchable(Touchable.enabled);

                titleBar.addTitleBarItem(item, true, 0);
            }
        }

        // Tab changes arrive in changeTitleBarItem, which reloads the screen for the chosen hero.
        titleBar.setTitleBarListener(this);

        Division goodDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
        goodDivision.setSize(450, 420);

        Division goodupDivision = new Division(LoadPubAssets.atlas_public.findRegion("54fan"));
        goodupDivision.setSize(446, 35);
        goodupDivision.add(namegrade).width(200);
        goodupDivision.add(zhanli).padLeft(100);

        Division goodmiddleDivision = new Division();
        goodmiddleDivision.setSize(446, 335);
        goodmiddleDivision.add(setLeftVer());


        Division gooddownDivision = new Division(LoadPubAssets.atlas_public.findRegion("54"));
        gooddownDivision.setSize(446, 50);

        Division ybicon = new Division(LoadPubAssets.atlas_public.findRegion("75")), tqicon = new Division(LoadPubAssets.atlas_public.findRegion("74"));

        ypbg = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 20, 20, 20, 20));
        tqbg = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 20, 20, 20, 20));

        ypbg.setSize(110, 33);
        tqbg.setSize(110, 33);
        ypbg.add(ybcoinLabel2);
        tqbg.add(tqcoinLabel2);

        div_peiyang = new Division();
        btn_peiyang = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("08"), LoadPubAssets.skin, "red");

        btn_shuxing = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("07"), LoadPubAssets.skin, "red");

        // The training button shows only once user_mission_id reaches 8; below that, the bottom
        // bar has no way into the training panel.
        if (Singleton.getIntance().user_mission_id < 8) {
            btn_peiyang.setVisible(false);
        } else {
            btn_peiyang.setVisible(true);
        }

        div_peiyang.add(btn_peiyang);

        gooddownDivision.add(ybicon);
        gooddownDivision.add(ypbg, true).padLeft(5);
        gooddownDivision.add(tqicon).padLeft(10);
        gooddownDivision.add(tqbg, true).padLeft(5);
        gooddownDivision.add(div_peiyang).padLeft(5);

        goodDivision.add(goodupDivision, true).row();
        goodDivision.add(goodmiddleDivision, true).row();
        goodDivision.add(gooddownDivision, true);

        leftDivision.add(titleBar).top().padTop(30);
        leftDivision.add(goodDivision, true).padLeft(-2);
        // The tab bar gets the higher z-index, so it is drawn above goodDivision, which is pulled
        // 2 units left under it.
        goodDivision.setZIndex(0);
        titleBar.setZIndex(1);

        rightDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("49"), 40, 40, 40, 40));
        rightDivision.setSize(340, 440);


        // Opens the training panel in its current state, so a roll that is still pending shows
        // again. It then puts btn_shuxing in the shared slot.
        btn_peiyang.addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                rightDivision.clear();
                rightDivision.add(setPeiyang());
                div_peiyang.clear();
                div_peiyang.add(btn_shuxing);
            }
        });

        shengwangLabel2.setText("声望: " + Singleton.getIntance().getUserData().getUser_shengwang());

        // Calls update() before rebuilding, so the attribute labels reflect any gains saved while
        // the training panel was open.
        btn_shuxing.addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                update();
                rightDivision.clear();
                rightDivision.add(setShuxing());
                div_peiyang.clear();
                div_peiyang.add(btn_peiyang);
            }
        });

        rightDivision.add(setShuxing(), true);

        layout.add(leftDivision, true);
        layout.add(rightDivision, true).padLeft(5);
        panel.add(layout, true);

        // One floating box is shared by all slots. It starts hidden and is moved and filled when a
        // slot with equipment is clicked.
        aBox = new FloatingBox(50f, 50f);
        aBox.setVisible(false);
        gameStage.addActor(aBox);

        // Hides the box when the first pointer goes down anywhere. ClickListener.clicked fires on
        // release, so tapping another slot first hides the open box and then shows the new one.
        gameStage.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    if (aBox.isVisible()) {
                        aBox.hidden();
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Rebuilds the attribute view: a title row plus eight striped rows that reuse the shared
     * labels, so their texts stay whatever update() last set.
     */
    private Division setShuxing() {//属性
        shuxinglistDivs.clear();
        Division shuxingDivision = new Division(338, 438);
        Division titleDivision = new Division(336, 60);
        shengmingLabel2.setAlignment(Align.left);
        zhiyeLabel2.setAlignment(Align.left);
        juezhaoLabel2.setAlignment(Align.left);
        shengwangLabel2.setAlignment(Align.left);
        tizhiLabel2.setAlignment(Align.left);
        gongjiLabel2.setAlignment(Align.left);
        shenfaLabel2.setAlignment(Align.left);
        xianshuLabel2.setAlignment(Align.left);

        shuxinglistlabels.add(shengmingLabel2);
        shuxinglistlabels.add(zhiyeLabel2);
        shuxinglistlabels.add(juezhaoLabel2);
        shuxinglistlabels.add(shengwangLabel2);
        shuxinglistlabels.add(tizhiLabel2);
        shuxinglistlabels.add(gongjiLabel2);
        shuxinglistlabels.add(shenfaLabel2);
        shuxinglistlabels.add(xianshuLabel2);

        titleLabel.setText("详细属性");
        titleDivision.add(titleLabel);
        shuxinglistDivs.add(titleDivision);

        // Even rows get the nine-patch "67" background and odd rows stay plain with a 10-unit
        // indent, which gives alternating stripes.
        for (int i = 0; i < 8; i++) {
            Division div;
            if (i % 2 != 0) {
                div = new Division(334, 48);
                div.add(shuxinglistlabels.get(i)).left().padLeft(10).expand();
            } else {
                div = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
                div.setSize(336, 48);
                div.add(shuxinglistlabels.get(i)).left().expand();
            }
            shuxinglistDivs.add(div);
        }

        // Nine rows: the title followed by the eight attribute rows.
        for (int i = 0; i < 9; i++) {
            shuxingDivision.add(shuxinglistDivs.get(i), true).row();
        }
        return shuxingDivision;
    }

    /**
     * Builds the training view from ispeiyang and the pending gains. It has a title, a header,
     * four stat rows with bars, the two payment choices, and either the 培养 button or the 保存 and 取消
     * buttons. The button handlers rebuild this view through rightDivision after each step.
     */
    private Division setPeiyang() {//培养
        shuxinglistDivs.clear();
        Division peiyangDivision = new Division();
        peiyangDivision.setSize(338, 438);

        Division titleDivision = new Division();
        titleDivision.setSize(336, 53);
        titleLabel.setText("培养");
        titleDivision.add(titleLabel);
        shuxinglistDivs.add(titleDivision);

        Label yuanshuxingLabel = new Label("原属性", LoadPubAssets.skin, "lightred"),
                xinshuxingLabel = new Label("新属性", LoadPubAssets.skin, "lightred");

        final Division leibiediv = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));

        leibiediv.setSize(336, 48);
        leibiediv.add(yuanshuxingLabel);
        leibiediv.add(xinshuxingLabel).padLeft(120);

        shuxinglistDivs.add(leibiediv);

        String[] leibieStrings = new String[]{"体质", "攻击", "身法", "仙术"};

        // The header row above has a background, so stat rows with odd i get one here; the stripes
        // keep alternating down through the payment rows.
        for (int i = 0; i < 4; i++) {
            Division div;
            if (i % 2 == 0) {
                div = new Division();
                div.setSize(336, 48);
            } else {
                div = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
                div.setSize(336, 48);
            }

            Label leftLeibieLabel = new Label(leibieStrings[i], LoadPubAssets.skin, "khaki");
            leftLeibieLabel.setFontScale(0.8f);

            Label rightLeibieLabel = new Label(leibieStrings[i], LoadPubAssets.skin, "khaki");
            rightLeibieLabel.setFontScale(0.8f);

            Progress progress = new Progress(LoadPubAssets.skin, "shuxing");

            // With no pending roll, each bar shows cur/base in percent. For example, cur 60 and
            // base 80 give 0.75 × 100 = 75, with the text "60/80".
            if (ispeiyang == 0) {
                if (i == 0) {
                    progress.processTo((int) ((curtizhi / basetizhi) * 100));
                    Label label = new Label((int) curtizhi + "/" + (int) basetizhi, LoadPubAssets.skin);
                    progress.addActor(label);
                    label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                    label.setFontScale(0.8f);
                    label.setColor(Color.BLACK);
                } else if (i == 1) {
                    progress.processTo((int) ((curgongji / basegongji) * 100));
                    Label label = new Label((int) curgongji + "/" + (int) basegongji, LoadPubAssets.skin);
                    progress.addActor(label);
                    label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                    label.setFontScale(0.8f);
                    label.setColor(Color.BLACK);
                } else if (i == 2) {
                    progress.processTo((int) ((curshenfa / baseshenfa) * 100));
                    Label label = new Label((int) curshenfa + "/" + (int) baseshenfa, LoadPubAssets.skin);
                    progress.addActor(label);
                    label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                    label.setFontScale(0.8f);
                    label.setColor(Color.BLACK);
                } else if (i == 3) {
                    progress.processTo((int) ((curxianshu / basexianshu) * 100));
                    Label label = new Label((int) curxianshu + "/" + (int) basexianshu, LoadPubAssets.skin);
                    progress.addActor(label);
                    label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                    label.setFontScale(0.8f);
                    label.setColor(Color.BLACK);
                }
            } else {
                // With a pending roll, the bar shows cur plus gain and is held at 100. For
                // example, cur 70, gain 3 and base 80 give 73/80 × 100 = 91.25, so the bar sits at
                // 91 with the text "70(+3)/80".
                if (i == 0) {
                    if ((int) (((curtizhi + tizhi) / basetizhi) * 100) > 100) {
                        progress.processTo(100);
                        Label label = new Label((int) curtizhi + "(+" + tizhi + ")" + "/" + (int) basetizhi, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    } else {
                        progress.processTo((int) (((curtizhi + tizhi) / basetizhi) * 100));
                        Label label = new Label((int) curtizhi + "(+" + tizhi + ")" + "/" + (int) basetizhi, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    }
                } else if (i == 1) {
                    if ((int) (((curgongji + gongji) / basegongji) * 100) > 100) {
                        progress.processTo(100);
                        Label label = new Label((int) curgongji + "(+" + gongji + ")" + "/" + (int) basegongji, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    } else {
                        progress.processTo((int) (((curgongji + gongji) / basegongji) * 100));
                        Label label = new Label((int) curgongji + "(+" + gongji + ")" + "/" + (int) basegongji, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    }
                } else if (i == 2) {
                    if ((int) (((curshenfa + shenfa) / baseshenfa) * 100) > 100) {
                        progress.processTo(100);
                        Label label = new Label((int) curshenfa + "(+" + shenfa + ")" + "/" + (int) baseshenfa, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    } else {
                        progress.processTo((int) (((curshenfa + shenfa) / baseshenfa) * 100));
                        Label label = new Label((int) curshenfa + "(+" + shenfa + ")" + "/" + (int) baseshenfa, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    }
                } else if (i == 3) {
                    if ((int) (((curxianshu + xianshu) / basexianshu) * 100) > 100) {
                        progress.processTo(100);
                        Label label = new Label((int) curxianshu + "(+" + xianshu + ")" + "/" + (int) basexianshu, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    } else {
                        progress.processTo((int) (((curxianshu + xianshu) / basexianshu) * 100));
                        Label label = new Label((int) curxianshu + "(+" + xianshu + ")" + "/" + (int) basexianshu, LoadPubAssets.skin);
                        progress.addActor(label);
                        label.setPosition((progress.getWidth() - label.getWidth()) / 2, (progress.getHeight() - label.getHeight()) / 2);
                        label.setFontScale(0.8f);
                        label.setColor(Color.BLACK);
                    }
                }

            }

            Division shuzhiDivision = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("50"), 20, 20, 20, 20));
            shuzhiDivision.setSize(60, 35);

            Label shuzhiLabel = null;
            // The red box shows "+0" with no roll pending; otherwise it shows the rolled gain as a
            // bare number.
            if (ispeiyang == 0) {
                shuzhiLabel = new Label("+0", LoadPubAssets.skin, "lightred");
            } else {
                if (i == 0) {
                    shuzhiLabel = new Label(tizhi + "", LoadPubAssets.skin, "lightred");
                } else if (i == 1) {
                    shuzhiLabel = new Label(gongji + "", LoadPubAssets.skin, "lightred");
                } else if (i == 2) {
                    shuzhiLabel = new Label(shenfa + "", LoadPubAssets.skin, "lightred");
                } else if (i == 3) {
                    shuzhiLabel = new Label(xianshu + "", LoadPubAssets.skin, "lightred");
                }
            }
            shuzhiDivision.add(shuzhiLabel);

            div.add(leftLeibieLabel);
            div.add(progress);
            div.add(rightLeibieLabel);
            div.add(shuzhiDivision, true);

            shuxinglistDivs.add(div);
        }

        Division divputong = new Division();
        divputong.setSize(336, 48);
        Division divyuanbao = new Division(new NinePatch(LoadPubAssets.atlas_public.findRegion("67"), 10, 10, 10, 10));
        divyuanbao.setSize(336, 48);

        // The ButtonGroup lets only one payment option be checked at a time. indexmoney restores
        // the previous choice each time this panel is rebuilt.
        ButtonGroup buttonGroup = new ButtonGroup();
        final CheckBox putongLabel = new CheckBox("普通培养2000铜钱", LoadPubAssets.skin);
        final CheckBox yuanbaoLabel = new CheckBox("加强培养2元宝", LoadPubAssets.skin);
        buttonGroup.add(putongLabel, yuanbaoLabel);
        if (indexmoney == 0) {
            putongLabel.setChecked(true);
        } else {
            yuanbaoLabel.setChecked(true);
        }

        divputong.left().add(putongLabel).padLeft(24);
        shuxinglistDivs.add(divputong);
        divyuanbao.left().add(yuanbaoLabel).padLeft(15);
        shuxinglistDivs.add(divyuanbao);

        Division div = new Division();
        div.setSize(336, 55);

        // With no pending roll the row offers 培养. Once ispeiyang is 1, it offers 保存 and 取消
        // instead.
        if (ispeiyang == 0) {
            TextImageButton peiyangButton = new TextImageButton(LoadHomeAssets.atlas_home.findRegion("08"), LoadPubAssets.skin, "red");
            div.right().add(peiyangButton).padRight(5);
            shuxinglistDivs.add(div);
            // 铜钱和元宝都不够时按钮置灰
            if (Singleton.getIntance().getUserData().user_mcoin < 2000
                    && Singleton.getIntance().getUserData().user_hcoin < 2) {
                // The gray tint is only visual and the button still takes clicks; the handler
                // checks the balance for the chosen option on its own.
                peiyangButton.setColor(Color.GRAY);
            }
            peiyangButton.addListener(new SingleClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // 培养 and 保存 run one at a time: a tap while one is under way does nothing
                    if (isposting) {
                        return;
                    }
                    // The flag is set on the render thread before the worker starts, so a second
                    // tap, even within the same frame, returns at the check above.
                    isposting = true;
                    // The server requests run on a new thread so the render thread keeps drawing
                    // while they wait.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Gains are sent as zero so that canPeiyang2 judges only the
                                // current stats against their caps.
                                JSONObject objfoster = new JSONObject();
                                try {
                                    // nothing is rolled yet: the stats are checked without the last roll's gains
                                    objfoster.put("tizhi", 0);
                                    objfoster.put("gongji", 0);
                                    objfoster.put("shenfa", 0);
                                    objfoster.put("xianshu", 0);
                                    objfoster.put("basetizhi", basetizhi);
                                    objfoster.put("basegongji", basegongji);
                                    objfoster.put("baseshenfa", baseshenfa);
                                    objfoster.put("basexianshu", basexianshu);
                                    objfoster.put("curtizhi", curtizhi);
                                    objfoster.put("curgongji", curgongji);
                                    objfoster.put("curshenfa", curshenfa);
                                    objfoster.put("curxianshu", curxianshu);
                                    objfoster.put("hero_id", hero_id);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // When canPeiyang2 returns false, the handler shows a toast and
                                // exits before cutMoney runs.
                                if (!canPeiyang2(objfoster)) {
                                    GameManager.getIntance().getListener().showToast("您的各项属性已经到最大值，无法继续培养");
                                } else if (putongLabel.isChecked()) {
                                    // indexmoney must be set before addShuxing, because canPeiyang
                                    // reads it to choose the reroll range.
                                    indexmoney = 0;
                                    if (Singleton.getIntance().getUserData().user_mcoin < 2000) {
                                        GameManager.getIntance().getListener().showToast("您的铜钱不足2000，无法培养!");
                                    } else {
                                        // Charges first, then rolls. The cutmoney request also
                                        // fills moneyString, which the runnable below shows.
                                        cutMoney(2000, indexmoney);
                                        addShuxing(indexmoney);
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                tqcoinLabel2 = new Label(moneyString, LoadPubAssets.skin, "khaki");
                                                tqbg.clear();
                                                tqbg.add(tqcoinLabel2);
                                                // Setting ispeiyang to 1 before the rebuild makes
                                                // setPeiyang show the pending gains and the 保存 and
                                                // 取消 buttons.
                                                ispeiyang = 1;
                                                rightDivision.clear();
                                                rightDivision.add(setPeiyang());
                                            }
                                        });
                                    }
                                } else {
                                    indexmoney = 1;
                                    if (Singleton.getIntance().getUserData().user_hcoin < 2) {
                                        GameManager.getIntance().getListener().showToast("您的元宝不足2，无法培养!");
                                    } else {
                                        cutMoney(2, indexmoney);
                                        addShuxing(indexmoney);
                                        Gdx.app.postRunnable(new Runnable() {
                                            @Override
                                            public void run() {
                                                ybcoinLabel2 = new Label(moneyString, LoadPubAssets.skin, "khaki");
                                                ypbg.clear();
                                                ypbg.add(ybcoinLabel2);
                                                ispeiyang = 1;
                                                rightDivision.clear();
                                                rightDivision.add(setPeiyang());
                                            }
                                        });
                                    }
                                }
                            } finally {
                                // The finally block clears the flag even when a check fails or a
                                // request throws, so the buttons never stay locked. The clear is
                                // queued after any rebuild posted above.
                                endPosting();
                            }
                        }
                    }.start();
                }
            });
        } else {
            TextButton baocunButton = new TextButton("保存", LoadPubAssets.skin);
            div.add(baocunButton).expand();
            TextButton fanhuiButton = new TextButton("取消", LoadPubAssets.skin);
            div.add(fanhuiButton).expand();
            shuxinglistDivs.add(div);

            baocunButton.addListener(new SingleClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    if (isposting) {
                        return;
                    }
                    isposting = true;
                    new Thread() {
                        @Override
                        public void run() {
                            // Sends the pending gains together with the stats they were rolled
                            // against.
                            JSONObject objfoster = new JSONObject();
                            try {
                                objfoster.put("tizhi", tizhi);
                                objfoster.put("gongji", gongji);
                                objfoster.put("shenfa", shenfa);
                                objfoster.put("xianshu", xianshu);
                                objfoster.put("basetizhi", basetizhi);
                                objfoster.put("basegongji", basegongji);
                                objfoster.put("baseshenfa", baseshenfa);
                                objfoster.put("basexianshu", basexianshu);
                                objfoster.put("curtizhi", curtizhi);
                                objfoster.put("curgongji", curgongji);
                                objfoster.put("curshenfa", curshenfa);
                                objfoster.put("curxianshu", curxianshu);
                                objfoster.put("hero_id", hero_id);
                                // An info of 0 means the gains would pass the upper limit and 2
                                // means they fall below the lower one; both leave the hero
                                // unchanged. Any other value means the change was stored.
                                JSONObject result = (JSONObject) GameManager.getIntance().post("addfoster", objfoster);
                                if (Integer.parseInt(result.getString("info")) == 0) {
                                    GameManager.getIntance().getListener().showToast("您的培养值已经超过最大上限!");
                                } else if (Integer.parseInt(result.getString("info")) == 2) {
                                    GameManager.getIntance().getListener().showToast("您的培养值已经低于最大下线!");
                                } else {
                                    GameManager.getIntance().getListener().showToast("您的属性已经修改!");
                                    // modifyshuxing is posted before the rebuild below. Posted
                                    // runnables run in order, so the rebuilt panel reads the
                                    // updated cur values.
                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            modifyshuxing();
                                        }
                                    });
                                }
                                // Whatever the server answered, the pending roll is dropped and
                                // the panel returns to the 培养 state.
                                indexmoney = 0;
                                ispeiyang = 0;
                                Gdx.app.postRunnable(new Runnable() {
                                    @Override
                                    public void run() {
                                        rightDivision.clear();
                                        rightDivision.add(setPeiyang());
                                    }
                                });
                            } catch (JSONException e) {
                                // When a JSONException is thrown, ispeiyang keeps its value and
                                // the panel is not rebuilt, so the pending roll stays on screen.
                                e.printStackTrace();
                            } finally {
                                endPosting();
                            }
                        }
                    }.start();
                }
            });

            fanhuiButton.addListener(new SingleClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // 取消 sends nothing to the server. The gains stay in their fields but are
                    // neither shown nor sent, and the next roll overwrites them.
                    ispeiyang = 0;
                    rightDivision.clear();
                    rightDivision.add(setPeiyang());
                }
            });
        }

        // Nine rows here as well: title, header, four stats, two payment options and the button
        // row.
        for (int i = 0; i < shuxinglistDivs.size(); i++) {
            peiyangDivision.add(shuxinglistDivs.get(i), true).row();
        }
        return peiyangDivision;
    }

    /**
     * Ends a 培养 or 保存 on the render thread, after the changes it posted there.
     */
    private void endPosting() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                isposting = false;
            }
        });
    }

    /**
     * Asks the server to take money of moneyType (0 for 铜钱, 1 for 元宝). It keeps the new balance
     * text in moneyString and passes the amount and type to setQian. On a JSONException,
     * moneyString keeps its previous value.
     */
    public void cutMoney(int money, int moneyType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("money", money);
            obj.put("type", moneyType);
            JSONArray info_array = (JSONArray) GameManager.getIntance().post("cutmoney", obj);
            // The new balance is read from the "money" field of the first object in the returned
            // array.
            moneyString = info_array.getJSONObject(0).getString("money");
            Singleton.getIntance().getUserData().setQian(moneyType, money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rolls the four gains for moneyType, then hands them to canPeiyang, which caps them at each
     * stat's limit and may reroll. The resulting gains are left in the tizhi to xianshu fields.
     */
    public void addShuxing(int moneyType) {
        tizhi = 0;
        gongji = 0;
        shenfa = 0;
        xianshu = 0;

        if (moneyType == 0) {
            // (int)(random × 8 − 3) truncates toward zero, which gives −2 to 4; −3 appears only
            // when random() returns exactly 0. The value 0 is twice as likely as each other value
            // because all of (−1, 1) maps to it. The loop repeats until the sum is positive; for
            // example, 2, −1, 0, −2 sum to −1 and are rolled again.
            while (tizhi + gongji + shenfa + xianshu <= 0) {
                tizhi = (int) (Math.random() * 8 - 3);
                gongji = (int) (Math.random() * 8 - 3);
                shenfa = (int) (Math.random() * 8 - 3);
                xianshu = (int) (Math.random() * 8 - 3);
            }
        } else {
            // For 元宝, each gain is 0 to 4 with equal chance, so no gain is negative. Only an
            // all-zero roll, with a chance of 1 in 625, is repeated.
            while (tizhi + gongji + shenfa + xianshu <= 0) {
                tizhi = (int) (Math.random() * 5);
                gongji = (int) (Math.random() * 5);
                shenfa = (int) (Math.random() * 5);
                xianshu = (int) (Math.random() * 5);
            }
        }

        // The object carries the rolled gains before any capping. canPeiyang writes the capped
        // values straight into the fields, so the object and the fields can differ afterwards.
        final JSONObject objfoster = new JSONObject();
        try {
            objfoster.put("hero_id", hero_id);
            objfoster.put("tizhi", tizhi);
            objfoster.put("gongji", gongji);
            objfoster.put("shenfa", shenfa);
            objfoster.put("xianshu", xianshu);
            objfoster.put("basetizhi", basetizhi);
            objfoster.put("basegongji", basegongji);
            objfoster.put("baseshenfa", baseshenfa);
            objfoster.put("basexianshu", basexianshu);
            objfoster.put("curtizhi", curtizhi);
            objfoster.put("curgongji", curgongji);
            objfoster.put("curshenfa", curshenfa);
            objfoster.put("curxianshu", curxianshu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        canPeiyang(objfoster);
    }


    @Override
    public TextureRegion setTitleTexture() {
        return LoadHomeAssets.atlas_home.findRegion("33");
    }

    List<HeroData> heroDatas;
    Image roleImage;

    /**
     * Applies saved gains to the hero at index. hero_foster is set to the gains alone for
     * modifyRoleData, then to the running total; for example, old "3,1,0,2" with gains 2,−1,1,0
     * becomes "5,0,1,2". It then reloads the cur values and refreshes the screen.
     */
    public void modifyshuxing() {
        HeroData heroData = heroDatas.get(index);
        String foster = tizhi + "," + gongji + "," + shenfa + "," + xianshu;
        // The old totals are read before setHero_foster overwrites them. They must hold at least
        // four comma-separated integers, or the parsing below throws.
        String[] old = heroData.getHero_foster().split(",");
        heroData.setHero_foster(foster);
        heroData.modifyRoleData();
        // hero_foster keeps the whole training, as the server sends it (a level-up rebuilds from it)
        heroData.setHero_foster((Integer.parseInt(old[0]) + tizhi) + "," + (Integer.parseInt(old[1]) + gongji) + "," + (Integer.parseInt(old[2]) + shenfa) + "," + (Integer.parseInt(old[3]) + xianshu));
        // The cur values are taken again from the hero after modifyRoleData, so later checks and
        // bars use the new stats.
        curtizhi = heroData.getTizhi();
        curgongji = heroData.getGongji();
        curshenfa = heroData.getShenFa();
        curxianshu = heroData.getXianShu();
        update();
    }

    FloatingBox aBox;

    /**
     * Loads the hero at index into hero_id, the base and cur fields, the six slots and the labels.
     * Both panels read these fields when they are rebuilt.
     */
    public void update() {

        HeroData heroData = heroDatas.get(index);
        hero_id = heroData.getHero_id();

        basetizhi = heroData.getTizhif();
        basegongji = heroData.getGongjif();
        baseshenfa = heroData.getShenFaf();
        basexianshu = heroData.getXianShuf();

        curtizhi = heroData.getTizhi();
        curgongji = heroData.getGongji();
        curshenfa = heroData.getShenFa();
        curxianshu = heroData.getXianShu();

        Map<Integer, JSONObject> equips = heroData.getEquipData().equipMap;

        // Every slot is emptied and loses its listeners first, so items and click handlers from
        // the previously shown hero do not remain.
        for (int i = 0; i < equipDivList.size(); i++) {
            equipDivList.get(i).setEquipment(null);
            equipDivList.get(i).clearListeners();
        }

        for (int key : equips.keySet()) {
            try {
                final JSONObject equip = equips.get(key);
                int type = equip.getInt("type");

                GoodsDiv div = null;

                // Types 1 to 3 share slot 2, and types 4 to 8 each have their own slot. Any other
                // type matches no case, leaves div null, and is not shown.
                switch (type) {
                    case 1:
                    case 2:
                    case 3:
                        div = equipDivList.get(2);
                        break;
                    case 4:
                        div = equipDivList.get(0);
                        break;
                    case 5:
                        div = equipDivList.get(1);
                        break;
                    case 6:
                        div = equipDivList.get(4);
                        break;
                    case 7:
                        div = equipDivList.get(5);
                        break;
                    case 8:
                        div = equipDivList.get(3);
                        break;
                }
                if (div != null) {
                    div.setEquipment(equip);
                    div.addListener(new SingleClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);
                            GoodsDiv gd = (GoodsDiv) (event.getListenerActor());
                            // A z-index past the child count moves the box to the end of its
                            // parent's children, so it is drawn above the other actors.
                            aBox.setZIndex(99);
                            aBox.show(gd.getEquipment()); // 显示装备的弹出窗口

                            // Converts the point at the slot's right edge, 60 units below its
                            // bottom, to stage coordinates; the box's lower-left corner goes
                            // there.
                            Vector2 vector2 = new Vector2(gd.getWidth(), -60);
                            gd.localToStageCoordinates(vector2);

                            aBox.setPosition(vector2.x, vector2.y);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        shengmingLabel2.setText("生命:" + heroData.getShengming());
        zhiyeLabel2.setText("职业:" + Singleton.getIntance().getRoleName(heroData.hero_class));
        tizhiLabel2.setText("体质:" + heroData.getTizhi());
        gongjiLabel2.setText("攻击:" + heroData.getGongji());
        shenfaLabel2.setText("身法:" + heroData.getShenFa());
        xianshuLabel2.setText("仙术:" + heroData.getXianShu());

        // Only the first key the iterator returns is shown. With no 绝技, the label keeps its
        // earlier text.
        Iterator<Integer> it = heroData.skillMapJueJi.keySet().iterator();
        if (it.hasNext()) {
            int skillid = it.next();
            SkillData obj = heroData.skillMapJueJi.get(skillid);
            juezhaoLabel2.setText("绝招:" + obj.skillname);
        }

        // setZhanli runs before getZhanli is read, so the 战力 label shows a value computed from the
        // current stats.
        heroData.setZhanli();
        // The class value is turned into a string, "H" is removed, and the rest is parsed and
        // printed again. For example, "H12" becomes region "12", and leading zeros are dropped.
        roleImage.setDrawable(new TextureRegionDrawable(LoadHomeAssets.atlas_photo.findRegion("" + Integer.parseInt(String.valueOf(heroData.hero_class).replace("H", "")))));
        namegrade.setText(Singleton.getIntance().getRoleName(heroData.getHero_class()) + "    Lv." + heroData.getHero_lev());
        zhanli.setText("战力:" + heroData.getZhanli());
    }

    /**
     * 是否可以培养
     */
    public boolean canPeiyang(JSONObject object) {
        // foster[i] stays 1 while stat i may still grow. The result is true only if at least one
        // stat is not capped.
        int[] foster = {1, 1, 1, 1};
        boolean peiyang = false;
        try {
            if (object.getInt("basetizhi") < object.getInt("curtizhi") + object.getInt("tizhi")
                    && object.getInt("basegongji") < object.getInt("curgongji") + object.getInt("gongji")
                    && object.getInt("baseshenfa") < object.getInt("curshenfa") + object.getInt("shenfa")
                    && object.getInt("basexianshu") < object.getInt("curxianshu") + object.getInt("xianshu")) {
                peiyang = false;
            } else if (object.getInt("basetizhi") / 2 > object.getInt("curtizhi") + object.getInt("tizhi")
                    && object.getInt("basegongji") / 2 > object.getInt("curgongji") + object.getInt("gongji")
                    && object.getInt("baseshenfa") / 2 > object.getInt("curshenfa") + object.getInt("shenfa")
                    && object.getInt("basexianshu") / 2 > object.getInt("curxianshu") + object.getInt("xianshu")) {
                peiyang = false;
            }

            // Caps a gain that would pass the stat's limit and marks the stat as fixed. For
            // example, base 80, cur 78 and a rolled 4 give 82 > 80, so the gain becomes 2; if cur
            // is already 81, the gain becomes −1.
            if (object.getInt("basetizhi") < object.getInt("curtizhi") + object.getInt("tizhi")) {
                tizhi = object.getInt("basetizhi") - object.getInt("curtizhi");
                foster[0] = 0;
            }
            if (object.getInt("basegongji") < object.getInt("curgongji") + object.getInt("gongji")) {
                gongji = object.getInt("basegongji") - object.getInt("curgongji");
                foster[1] = 0;
            }
            if (object.getInt("baseshenfa") < object.getInt("curshenfa") + object.getInt("shenfa")) {
                shenfa = object.getInt("baseshenfa") - object.getInt("curshenfa");
                foster[2] = 0;
            }
            if (object.getInt("basexianshu") < object.getInt("curxianshu") + object.getInt("xianshu")) {
                xianshu = object.getInt("basexianshu") - object.getInt("curxianshu");
                foster[3] = 0;
            }

            for (int i : foster) {
                if (i == 1) {
                    peiyang = true;
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the capped gains no longer sum above zero, only the stats that were not capped are
        // rolled again, with the range chosen by indexmoney.
        if (indexmoney == 0) {
            while (tizhi + gongji + shenfa + xianshu <= 0) {
                if (foster[0] == 1) {
                    tizhi = (int) (Math.random() * 8 - 3);
                }
                if (foster[1] == 1) {
                    gongji = (int) (Math.random() * 8 - 3);
                }
                if (foster[2] == 1) {
                    shenfa = (int) (Math.random() * 8 - 3);
                }
                if (foster[3] == 1) {
                    xianshu = (int) (Math.random() * 8 - 3);
                }
            }
        } else {
            while (tizhi + gongji + shenfa + xianshu <= 0) {
                if (foster[0] == 1) {
                    tizhi = (int) (Math.random() * 5);
                }
                if (foster[1] == 1) {
                    gongji = (int) (Math.random() * 5);
                }
                if (foster[2] == 1) {
                    shenfa = (int) (Math.random() * 5);
                }
                if (foster[3] == 1) {
                    xianshu = (int) (Math.random() * 5);
                }
            }
        }
        return peiyang;
    }

    /**
     * Returns false when every stat plus its gain has reached its cap, or when every stat sits
     * below half its cap (integer division, so 81 gives 40); otherwise it returns true. For
     * example, with all caps at 80, all cur 80 gives false, all cur 30 gives false, and cur
     * 30,30,30,50 gives true.
     */
    public boolean canPeiyang2(JSONObject object) {
        boolean peiyang = false;
        try {
            if (object.getInt("basetizhi") <= object.getInt("curtizhi") + object
                    .getInt("tizhi")
                    && object.getInt("basegongji") <= object
                    .getInt("curgongji")
                    + object.getInt("gongji")
                    && object.getInt("baseshenfa") <= object
                    .getInt("curshenfa")
                    + object.getInt("shenfa")
                    && object.getInt("basexianshu") <= object
                    .getInt("curxianshu")
                    + object.getInt("xianshu"))
                peiyang = false;
            else if (object.getInt("basetizhi") / 2 > object.getInt("curtizhi")
                    + object.getInt("tizhi")
                    && object.getInt("basegongji") / 2 > object
                    .getInt("curgongji")
                    + object.getInt("gongji")
                    && object.getInt("baseshenfa") / 2 > object
                    .getInt("curshenfa")
                    + object.getInt("shenfa")
                    && object.getInt("basexianshu") / 2 > object
                    .getInt("curxianshu")
                    + object.getInt("xianshu"))
                peiyang = false;
            else
                peiyang = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return peiyang;
    }

    @Override
    public void changeTitleBarItem(Actor actor) {
        // The tab actor's name must parse as an int index into heroDatas, or Integer.parseInt
        // throws.
        index = Integer.parseInt(actor.getName());
        update();
        // A roll rolled for the previous hero is dropped, so the next time the training panel
        // opens it starts in the 培养 state for the new hero.
        ispeiyang = 0;
        rightDivision.clear();
        rightDivision.add(setShuxing());
        div_peiyang.clear();
        div_peiyang.add(btn_peiyang);
    }

}
