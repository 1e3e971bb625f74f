/*
 * Builds a three-tab screen: tab 0 upgrades equipment, tab 1 upgrades passive skills, and tab 2
 * arranges the party by dragging hero portraits. content() builds the tab bar, a shared
 * list-and-detail panel for tabs 0 and 1, and the 18-slot formation panel for tab 2. loadData()
 * fills two JSONObject adapters and places heroes into the slots. update() and click() swap
 * adapters and refresh the detail labels for the selected row. The upgrade button posts to the
 * server on a worker thread and applies the result on the render thread. close() writes the slot
 * layout back to the Singleton hero list and sends it to the server before popping the screen.
 */
package org.evdevel.xzxy.screens;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;
import com.evdevel.gdx.core.ui.TextImageButton;
import com.evdevel.gdx.core.ui.TitleBar;
import com.evdevel.gdx.core.ui.TitleBarItem;
import com.evdevel.xzxy.actor.HeroDiv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.evdevel.xzxy.UserDatas.HeroData;
import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 * Serves as both the tab-bar listener (changeTitleBarItem) and the list selection listener
 * (click), so tab switches and row taps both arrive in this class.
 */
public class XianfaScreen extends UIScreen implements TitleBar.TitleBarListener,
        ListView.ListViewSelectedIndex {
    private Image iconImage;
    /**
     * The detail panel has three label/value rows: ptgj, jjgj and jsdj. setneirong and
     * setSkillNeirong relabel, fill and show or hide these rows for each selection type. The
     * labels are created once and shared by tabs 0 and 1.
     */
    private Label nameLabel = new Label("降魔锤",
            LoadPubAssets.skin, "blue"), introLabel = new Label("强化等级 青铜1级",
            LoadPubAssets.skin, "khaki"), ptgjLabel2 = new Label("+99",
            LoadPubAssets.skin, "khaki"), jjgjLabel2 = new Label("+99",
            LoadPubAssets.skin, "khaki"), jsdjLabel2 = new Label("1级",
            LoadPubAssets.skin, "khaki"), tqjgLabel2 = new Label("999999",
            LoadPubAssets.skin, "khaki"), ptgjLabel = new Label("强化等级:",
            LoadPubAssets.skin, "orange"), jjgjLabel = new Label("普通防御:",
            LoadPubAssets.skin, "orange"), jsdjLabel = new Label("绝技防御:",
            LoadPubAssets.skin, "orange"), neirongLabel = new Label(
            "传说中的降魔锤,传说中的降魔锤,传说中的降魔锤", LoadPubAssets.skin, "khaki"),
            qianghuaCost2 = new Label("9999铜钱", LoadPubAssets.skin, "khaki");
    private TextImageButton btn_qianghua;

    private ListView listview;
    /**
     * Holds only keys 0 (the list-and-detail panel) and 2 (the formation panel). Tab 1 reuses key
     * 0 through index - 1 in update.
     */
    private Map<Integer, Division> itemDiv = new HashMap<Integer, Division>();
    private Division layout;
    /**
     * curIndex is the active tab, or -1 before the first update. curListIndex is the selected list
     * row, or -1 when the list is empty. The upgrade button reads curListIndex to find its target.
     */
    private int curIndex = -1, curListIndex = -1;

    private Division contleft, contRight;
    private Rectangle leftRect, rightRect;
    /**
     * Eighteen slots, and each slot's index equals its actor name. Indices 0–8 are the bench grid
     * on the left. Indices 9–17 are the team grid on the right, where index minus 9 is the hero's
     * pos.
     */
    private List<HeroDiv> playerDivs = new ArrayList<HeroDiv>();

    /**
     * A floating copy of the dragged hero, added to the stage in content. The gesture listener
     * fills it on touchDown, moves it on pan and empties it on touchUp.
     */
    private HeroDiv drag = new HeroDiv();

    /**
     * The creation order matters. listview must exist before levUpDivision adds it, and
     * btn_qianghua is created inside levUpDivision before update(0) sets its border.
     */
    @Override
    public void content() {

        // A selectable list that reports taps back through click().
        listview = new ListView(410, 420, 5);
        listview.setSelect(true);
        listview.setListViewSelectedIndex(this);

        TitleBar titleBar = new TitleBar(true);
        for (int i = 0; i < 3; i++) {
            // Regions "27" to "29" are the tab images. Each item is named "0", "1" or "2", and
            // changeTitleBarItem parses that name back into the update() index.
            TitleBarItem item = new TitleBarItem(
                    LoadHomeAssets.atlas_home.findRegion(String.valueOf(i + 27)),
                    LoadPubAssets.skin);
            item.setName(String.valueOf(i));
            titleBar.addTitleBarItem(item, true, 0);
        }
        titleBar.setTitleBarListener(this);

        layout = new Division(780, 440);
        // Both panels are built once here, and update() only swaps which one sits in layout.
        // setZhenfa also fills playerDivs, which loadData indexes into.
        itemDiv.put(0, levUpDivision());
        itemDiv.put(2, setZhenfa());

        panel.add(titleBar).padLeft(5).padBottom(200);
        panel.add(layout, true).padLeft(-3);
        // Keeps the tab bar drawn above the content panel.
        titleBar.setZIndex(1);
        layout.setZIndex(0);
        // Shows tab 0 immediately. If the equipment adapter has no rows yet, click() returns early
        // and leaves curListIndex at -1.
        this.update(0);

        //判断开启相应的模块
        if (org.evdevel.xzxy.utils.Singleton.getIntance().user_mission_id < 13)
            titleBar.findActor("1").setVisible(false);
        // Together with the check above, this hides tabs 1 and 2 until the user's mission id
        // reaches 13. Only tab 0 can be reached before then.
        if (org.evdevel.xzxy.utils.Singleton.getIntance().user_mission_id < 13)
            titleBar.findActor("2").setVisible(false);
        // Added to the stage rather than to a panel, so the dragged portrait can move freely
        // across both grids using stage coordinates.
        gameStage.addActor(drag);


    }

    /**
     * Switches tabs. Tabs 0 and 1 share one panel and differ only in the adapter and the button
     * image. Tab 2 swaps in the formation panel.
     */
    public void update(int index) {
        switch (index) {
            case 0:
                // The panel is replaced only when arriving from the formation tab or on the first
                // call. Switching between 0 and 1 keeps the same panel and just changes its
                // contents.
                if (curIndex == 2 || curIndex == -1) {
                    layout.clear();
                    layout.add(itemDiv.get(index), true);
                }
                btn_qianghua.setBorder(LoadHomeAssets.atlas_home.findRegion("10"));
                // Scrolls back to the top so the first row, which click(0) selects, is visible.
                listview.getScrollPane().setScrollPercentY(0);
                listview.setAdapter(qianghuaAdapter);
                curIndex = index;
                // Selects row 0, which fills the detail labels and sets curListIndex for the
                // upgrade button.
                click(0);
                break;
            case 1:
                if (curIndex == 2 || curIndex == -1) {
                    layout.clear();
                    // itemDiv has no key 1, so index - 1 picks the shared panel at key 0.
                    layout.add(itemDiv.get(index - 1), true);
                }
                btn_qianghua.setBorder(LoadHomeAssets.atlas_home.findRegion("11"));
                listview.getScrollPane().setScrollPercentY(0);
                listview.setAdapter(skillAdapter);
                curIndex = index;
                click(0);
                break;
            case 2:
                layout.clear();
                layout.add(itemDiv.get(index), true);
                // Packing first lays out the grids, so the stage rectangles captured next reflect
                // their final positions.
                layout.pack();
                leftRect = getRect(contleft);
                rightRect = getRect(contRight);
                curIndex = index;
                break;
        }

    }

    /**
     * Tests only whether src's origin lies strictly inside des; src's width and height play no
     * part. A point exactly on an edge counts as outside.
     */
    public boolean collision(Rectangle src, Rectangle des) {
        return (src.x > des.x && src.y > des.y && src.x < des.x + des.width && src.y < des.y + des.height);

    }

    /**
     * Counts occupied team slots only, starting at index 9. With heroes in slots 9, 12 and 15 it
     * returns 3. touchUp compares this with 4.
     */
    protected int getChuzhanCount() {
        int count = 0;
        for (int i = 9; i < playerDivs.size(); i++) {
            if (playerDivs.get(i).getHeroData() != null)
                count++;
        }
        return count;
    }

    /**
     * Decides whether a slot index can receive a hero. -1, meaning no slot was hit, is rejected.
     * Bench slots 0–8 are always open. Team slots are gated by user level. For example, at level
     * 30 slots 10, 11, 13, 14 and 17 are open, while 9 (level 42), 12 (48), 15 (54) and 16 (36)
     * are still closed.
     */
    public boolean iscanUsed(int target) {
        boolean usable = false;
        int level = org.evdevel.xzxy.utils.Singleton.getIntance().getUserData().getLevel();
        if (target < 0) {
            usable = false;
        } else if (target < 9) {
            usable = true;
        } else {
            switch (target - 9) {
                case 0:
                    if (level >= 42)
                        usable = true;
                    break;
                case 1:
                    usable = true;
                    break;
                case 2:
                    if (level >= 30)
                        usable = true;
                    break;
                case 3:
                    if (level >= 48)
                        usable = true;
                    break;
                case 4:
                    usable = true;
                    break;
                case 5:
                    usable = true;
                    break;
                case 6:
                    if (level >= 54)
                        usable = true;
                    break;
                case 7:
                    if (level >= 36)
                        usable = true;
                    break;
                case 8:
                    if (level >= 24)
                        usable = true;
                    break;
            }
        }
        return usable;
    }



    /**
     * Returns the index of the first slot whose stage bounds strictly contain the centre of rect,
     * or -1. Each slot's origin is converted to stage coordinates, and the slot's own width and
     * height are used. For example, a 80×80 drag rect at (100, 100) has its centre at (140, 140).
     */
    public int getWeizhi(Rectangle rect) {

        float x_middle = rect.getX() + rect.getWidth() / 2;
        float y_middle = rect.getY() + rect.getHeight() / 2;

        Vector2 vector2 = new Vector2();
        for (int i = 0; i < playerDivs.size(); i++) {
            // The vector is reset to (0, 0) because localToStageCoordinates converts in place.
            // Reusing it without the reset would add the previous slot's position.
            vector2.set(0, 0);
            Division division = playerDivs.get(i);
            division.localToStageCoordinates(vector2);

            if (x_middle > vector2.x
                    && x_middle < vector2.x + division.getWidth()
                    && y_middle > vector2.y
                    && y_middle < vector2.y + division.getHeight()) {
                System.err.println(i);
                return i;
            }
        }

        return -1;
    }

    /**
     * Stage-space bounds of a division: its local origin converted to stage coordinates, plus its
     * own size.
     */
    public Rectangle getRect(Division div) {

        Vector2 vector2 = div.localToStageCoordinates(new Vector2());
        return new Rectangle(vector2.x, vector2.y, div.getWidth(),
                div.getHeight());

    }

    // 拖动伙伴头像布阵
    ActorGestureListener actorGestureListener = new ActorGestureListener() {
        // offx and offy are where the finger touched inside the portrait. vector2 is the
        // portrait's stage origin, and pad is its inner offset. All three are captured on
        // touchDown and used during pan.
        float offx, offy;
        Vector2 vector2, pad;

        @Override
        public void pan(InputEvent event, float x, float y, float deltaX,
                        float deltaY) {
            super.pan(event, x, y, deltaX, deltaY);
            // Keeps the floating copy under the finger. For example, a portrait at stage (100,
            // 200) with pad (5, 5), touched at (30, 40) and now dragged to local (50, 10), puts
            // drag at (100 + 20 + 5, 200 - 30 + 5) = (125, 175).
            drag.setPosition((vector2.x + (x - offx) + pad.x),
                    (vector2.y + (y - offy) + pad.y));
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer,
                            int button) {
            super.touchUp(event, x, y, pointer, button);
            // The drop position comes from the floating copy, not the pointer, so getWeizhi tests
            // the centre of the dragged portrait.
            Rectangle rect = new Rectangle(drag.getX(), drag.getY(),
                    drag.getWidth(), drag.getHeight());
            HeroDiv actor = (HeroDiv) event.getListenerActor();
            // The portrait's name is its slot index, set in setZhenfa.
            int srcPos = Integer.valueOf(actor.getName());
            int target = getWeizhi(rect);
            if (iscanUsed(target)) {
                // The leader may not move onto the bench. The leader also may not be displaced by
                // a hero coming from the bench into the leader's team slot. Either case restores
                // the hidden portrait and leaves both slots unchanged.
                if ((actor.getHeroData().isleade == 1 && target < 9)
                        || (playerDivs.get(target).getHeroData() != null
                        && playerDivs.get(target).getHeroData().isleade == 1 && srcPos < 9)) {
                    GameManager.getIntance().getListener().showToast("主角必须参加战斗");
                    actor.getHeadImage().setVisible(true);
                } else {
                    // Moving from the bench into an empty team slot while 4 team slots are already
                    // filled is refused. Swapping with an occupied team slot keeps the team count
                    // the same, so that case is allowed.
                    if (srcPos < 9 && target > 8 && getChuzhanCount() >= 4
                            && playerDivs.get(target).getHeroData() == null) {
                        GameManager.getIntance().getListener().showToast("出战伙伴不能超过4个");
                        actor.getHeadImage().setVisible(true);
                    } else {
                        // Performs a swap. The source takes the target's hero, if it had one, and
                        // the target takes the dragged hero. The gesture listener is attached
                        // again to each slot that now holds a hero.
                        actor.clear();

                        if (playerDivs.get(target).getHeroData() != null) {
                            actor.setPlayer(playerDivs.get(target).getHeroData());

                            actor.addListener(this);
                        }
                        playerDivs.get(target).clear();

                        playerDivs.get(target).setPlayer(drag.getHeroData());
                        playerDivs.get(target).addListener(this);
                    }
                }
            } else {
                // Covers a drop outside every slot (-1) or onto a level-locked team slot. The
                // source portrait is shown again in place.
                actor.getHeadImage().setVisible(true);
            }
            // Empties the floating copy after every drop, whether it was accepted or refused.
            drag.clear();
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer,
                              int button) {
            offx = x;
            offy = y;
            HeroDiv actor = (HeroDiv) event.getListenerActor();

            // Records the portrait's stage origin and hides its head image, so only the floating
            // copy appears to move.
            vector2 = actor.localToStageCoordinates(new Vector2());
            pad = actor.getPad();
            actor.getHeadImage().setVisible(false);
            drag.setPlayer(actor.getHeroData());
            drag.setPosition((vector2.x + pad.x),
                    (vector2.y + pad.y));
            super.touchDown(event, x, y, pointer, button);
        }

    };

    /**
     * Builds the shared panel for tabs 0 and 1: the list on the left and the detail view on the
     * right. It also creates iconImage and btn_qianghua, which click and update rely on.
     */
    private Division levUpDivision() {
        Division layout = new Division();
        layout.setSize(780, 440);
        //List
        Division left = new Division(new NinePatch(LoadPubAssets.atlas_public
                .findRegion("49"), 40, 40, 40, 40));
        left.setSize(420, 433);
        layout.add(left, true).padRight(5);
        left.add(listview).padLeft(10);
        //右侧
        Division right = new Division(new NinePatch(LoadPubAssets.atlas_public
                .findRegion("49"), 40, 40, 40, 40));
        right.setSize(350, 433);

        //上面
        Division l_upDivision = new Division();
        l_upDivision.setSize(348, 130);

        //头像
        Division iconDiv = new Division(LoadHomeAssets.atlas_home.findRegion("217"));
        iconImage = new Image(LoadHomeAssets.atlas_home.findRegion("80"));
        iconDiv.add(iconImage);

        //名字，强化等级
        Division l_up_rightDiv = new Division();
        l_up_rightDiv.setSize(106, 128);
        l_up_rightDiv.add(nameLabel).row();
        introLabel.setFontScale(0.8f);
        l_up_rightDiv.add(introLabel).padTop(15);

        //属性
        Division dateDiv = new Division();
        dateDiv.setSize(400, 230);
        ptgjLabel.setFontScale(0.8f);
        jjgjLabel.setFontScale(0.8f);
        jsdjLabel.setFontScale(0.8f);
        ptgjLabel2.setFontScale(0.8f);
        jjgjLabel2.setFontScale(0.8f);
        jsdjLabel2.setFontScale(0.8f);

        Division jieshaoDiv = new Division();
        Division neirongDiv = new Division();

        // The detail rows are added as label/value pairs, and each row() call ends a pair.
        Label jianjieLabel = new Label("简介:", LoadPubAssets.skin, "orange");
        jianjieLabel.setFontScale(0.8f);

        neirongLabel.setWrap(true);
        neirongLabel.setWidth(320);
        neirongLabel.setFontScale(0.8f);
        jieshaoDiv.add(jianjieLabel).left().row();
        jieshaoDiv.add(neirongLabel, true).padTop(20);

        neirongDiv.add(ptgjLabel);
        neirongDiv.add(ptgjLabel2).row().padTop(10);
        neirongDiv.add(jjgjLabel);
        neirongDiv.add(jjgjLabel2).row().padTop(10);
        neirongDiv.add(jsdjLabel);
        neirongDiv.add(jsdjLabel2).row().padTop(10);

        dateDiv.add(neirongDiv).left().row();
        dateDiv.add(jieshaoDiv).padTop(10);

        l_upDivision.add(iconDiv, true).padLeft(-50);
        l_upDivision.add(l_up_rightDiv, true).padLeft(60);

        //底部
        Division l_zhanli_Division = new Division(
                LoadPubAssets.atlas_public.findRegion("54"));

        Label qianghuafeiyongLabel = new Label("强化费用: ",
                LoadPubAssets.skin, "lightred");
        qianghuafeiyongLabel.setFontScale(0.8f);
        qianghuaCost2.setFontScale(0.8f);
        btn_qianghua = new TextImageButton(
                LoadHomeAssets.atlas_home.findRegion("10"), LoadPubAssets.skin, "red");
        // The name "0" is what the click listener switches on to start an upgrade.
        btn_qianghua.setName("0");
        btn_qianghua.addListener(listener);

        l_zhanli_Division.add(qianghuafeiyongLabel).padTop(18);
        l_zhanli_Division.add(qianghuaCost2).padTop(18);

        l_zhanli_Division.add(btn_qianghua).padTop(18).padLeft(40);

        right.add(l_upDivision).row();
        right.add(dateDiv, true).row();
        right.add(l_zhanli_Division);
        layout.add(right, true).padLeft(5);
        return layout;

    }

    /**
     * 设置阵法
     */
    private Division setZhenfa() {
        // Builds the formation panel. It has two 3×3 grids of HeroDiv slots and appends all 18
        // slots to playerDivs in index order.
        Division zhenfaDivision = new Division(new NinePatch(LoadPubAssets.atlas_public
                .findRegion("50"), 40, 40, 40, 40));
        zhenfaDivision.setSize(780, 440);

        //left
        Division leftDivision = new Division();
        leftDivision.setSize(380, 433);
        Label tishiLabel = new Label("拖动伙伴头像布阵", LoadPubAssets.skin, "orange");
        leftDivision.add(tishiLabel).row();

        //拖拽格子
        contleft = new Division();
        for (int i = 0; i < 9; i++) {
            HeroDiv playerDiv = new HeroDiv(
                    LoadHomeAssets.atlas_home.findRegion("217"));
            playerDiv.setName(String.valueOf(i));
            contleft.add(playerDiv);
            // Ends a grid row after every third slot (i = 2, 5 and 8), giving three rows of three.
            if (i % 3 == 2)
                contleft.row();
            playerDivs.add(playerDiv);
        }
        contleft.pack();
        leftDivision.add(contleft, true).padTop(30);

        //right
        Division rightDivision = new Division();
        rightDivision.setSize(396, 433);

        contRight = new Division();
        for (int i = 0; i < 9; i++) {
            HeroDiv playerDiv;
            // The team slot image is chosen once, from the user's level at build time. Later level
            // changes do not redraw it, although iscanUsed rechecks the level on every drop.
            if (iscanUsed(i + 9))
                playerDiv = new HeroDiv(
                        LoadHomeAssets.atlas_home.findRegion("76wu"));
            else
                playerDiv = new HeroDiv(
                        LoadHomeAssets.atlas_home.findRegion("76"));
            playerDiv.setName(String.valueOf(i + 9));
            contRight.add(playerDiv);

            if (i % 3 == 2)
                contRight.row();
            playerDivs.add(playerDiv);
        }
        contRight.pack();

        Label shunxuLabel = new Label("出手顺序", LoadPubAssets.skin, "orange");
        rightDivision.add(shunxuLabel, true).right().row();
        rightDivision.add(contRight, true);
        Image fengexianImage = new Image(LoadPubAssets.atlas_public.findRegion("54"));
        // Rotated 90 degrees about its own centre and placed at a fixed position, so the separator
        // stands vertically between the two grids outside the table layout.
        fengexianImage.setOrigin(fengexianImage.getWidth() / 2,
                fengexianImage.getHeight() / 2);
        fengexianImage.setRotation(90);

        zhenfaDivision.add(leftDivision, true);
        zhenfaDivision.addActor(fengexianImage);
        fengexianImage.setPosition(180, 200);
        zhenfaDivision.add(rightDivision, true);

        // Draws the left grid above the right one, so a portrait dragged over the boundary is not
        // covered.
        leftDivision.setZIndex(1);
        rightDivision.setZIndex(0);
        return zhenfaDivision;

    }

    /**
     * Fills the detail panel for an equipment row. The cost is shown, the name and description are
     * set, and the level-specific attributes come from the Singleton equipment table. How the
     * three stat rows are labelled depends on type. A missing JSON key stops the method at that
     * point and leaves the remaining labels unchanged.
     */
    public void setneirong(JSONObject neirong) {
        try {

            int type = neirong.getInt("type");//装备

            // The upgrade cost grows by 10% per level from basecost. For example, level 3 with
            // basecost 100 gives (int)(1.331 × 100) = 133. The click listener recomputes this same
            // formula before charging.
            int cost = (int) (Math.pow(1.1, neirong.getInt("lev")) * neirong
                    .getInt("basecost"));
            qianghuaCost2.setText(cost + "铜钱");
            nameLabel.setText(neirong.getString("name"));
            neirongLabel.setText(neirong.getString("intro"));
            JSONObject equipAttr = org.evdevel.xzxy.utils.Singleton.getIntance().equips
                    .getEquipsProperty(neirong.getInt("id"),
                            neirong.getInt("lev"));
            // Types 1–3 show normal and skill attack. Type 4 shows defence and hit. Types 5, 6 and
            // 8 show a single stat in the first row. Type 7 shows magic defence in the third row
            // with a level suffix. Each value label beside a hidden row is cleared, because the
            // value labels themselves are never hidden.
            switch (type) {
                case 1: {
                    ptgjLabel.setText("普通攻击:");
                    jjgjLabel.setText("绝技攻击:");
                    jjgjLabel.setVisible(true);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipgongjili") + "");
                    jjgjLabel2.setText(equipAttr.getInt("equipmofagongji") + "");
                    jsdjLabel2.setText("");

                }
                break;
                case 2: {
                    ptgjLabel.setText("普通攻击:");
                    jjgjLabel.setText("绝技攻击:");
                    jjgjLabel.setVisible(true);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipgongjili") + "");
                    jjgjLabel2.setText(equipAttr.getInt("equipmofagongji") + "");
                    jsdjLabel2.setText("");

                }
                break;
                case 3: {
                    ptgjLabel.setText("普通攻击:");
                    jjgjLabel.setText("绝技攻击:");
                    jjgjLabel.setVisible(true);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipgongjili") + "");
                    jjgjLabel2.setText(equipAttr.getInt("equipmofagongji") + "");
                    jsdjLabel2.setText("");

                }
                break;
                case 4: {
                    ptgjLabel.setText("防御力:  ");
                    jjgjLabel.setText("命中:    ");
                    jjgjLabel.setVisible(true);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipfangyuli") + "");
                    jjgjLabel2.setText(equipAttr.getInt("equipmingzhong") + "");
                    jsdjLabel2.setText("");

                }
                break;
                case 5: {
                    ptgjLabel.setText("防御力:  ");
                    jjgjLabel.setVisible(false);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipfangyuli") + "");
                    jjgjLabel2.setText("");
                    jsdjLabel2.setText("");

                }
                break;
                case 6: {
                    ptgjLabel.setText("闪避:    ");
                    jjgjLabel.setVisible(false);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipshanbi") + "");
                    jjgjLabel2.setText("");
                    jsdjLabel2.setText("");

                }
                break;
                case 7: {
                    ptgjLabel.setText("魔法防御:");
                    jjgjLabel.setVisible(false);
                    jsdjLabel.setText("绝技防御:");
                    jsdjLabel.setVisible(true);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText("");
                    jjgjLabel2.setText("");
                    jsdjLabel2.setText(equipAttr.getInt("equipmofafangyu")
                            + "级");
                }
                break;
                case 8: {
                    ptgjLabel.setText("生命:    ");
                    jjgjLabel.setVisible(false);
                    jsdjLabel.setVisible(false);
                    tqjgLabel2.setText(neirong.getString("buy_mcoin"));
                    ptgjLabel2.setText(equipAttr.getInt("equipshengming") + "");
                    jjgjLabel2.setText("");
                    jsdjLabel2.setText("");
                }
                break;

                default:
                    break;
            }
            // The item id is used as the region name in the public atlas, matching the icons in
            // the list rows.
            iconImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(neirong
                    .getString("id"))));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 设置对应功能的右边显示内容 技能
    private void setSkillNeirong(JSONObject obj) {
        try {
            int cost = (int) (Math.pow(1.1, obj.getInt("lev")) * 100);
            qianghuaCost2.setText(cost + "铜钱");

            nameLabel.setText(obj.getString("name"));
            neirongLabel.setText(obj.getString("desc"));
            ptgjLabel.setText("技能等级:");
            jjgjLabel.setText("消耗费用:");
            jsdjLabel.setText("强化效果:");
            jsdjLabel.setVisible(true);
            // The cost row is hidden for skills. Only the level and effect rows stay visible.
            jjgjLabel.setVisible(false);
            jjgjLabel2.setText("");
            tqjgLabel2.setText("100");
            ptgjLabel2.setText(obj.getString("lev"));
            jsdjLabel2.setText(obj.getInt("lev") + "%");
            iconImage.setDrawable(new TextureRegionDrawable(LoadPubAssets.atlas_public.findRegion(obj
                    .getString("id"))));

        } catch (JSONException e) {

            e.printStackTrace();
        }

    }

    @Override
    public TextureRegion setTitleTexture() {
        return LoadHomeAssets.atlas_home.findRegion("35");
    }

    /**
     * Builds one 400×120 touchable row per equipment JSON: icon, name, tier-and-level text, and
     * the owner's role name from hero_class. If a key is missing, the partly built row is still
     * returned.
     */
    Adapter<JSONObject> qianghuaAdapter = new Adapter<JSONObject>() {
        @Override
        public Actor getView(int position) {

            Division division = new Division(400, 120);
            division.setTouchable(Touchable.enabled);
            try {
                JSONObject obj = items.get(position);
                Division iconDivision = new Division(LoadHomeAssets.atlas_home
                        .findRegion("217"));
                int goods_id = obj.getInt("id");

                Image iconImage = new Image(LoadPubAssets.atlas_public.findRegion(String
                        .valueOf(goods_id)));
                iconDivision.add(iconImage);
                division.add(iconDivision).padLeft(6);

                Division middleDiv = new Division();

                String nameString = obj.getString("name");
                Label equipnameLabel = new Label(nameString, LoadPubAssets.skin,
                        "blue");
                Label gradeLabel = new Label("等级" + obj.getInt("lev") + "级",
                        LoadPubAssets.skin, "orange");
                // Levels are split into four tiers of ten, and the level is shown as 1–10 within
                // its tier. For example, level 15 gives ((15 - 1) % 10) + 1 = 5 in the second
                // tier. Level 40 falls into the last branch and shows 10.
                if (obj.getInt("lev") < 11) {
                    gradeLabel.setText("青铜" + (((obj.getInt("lev") - 1) % 10) + 1)
                            + "级");
                } else if (obj.getInt("lev") < 21) {
                    gradeLabel.setText("白银" + (((obj.getInt("lev") - 1) % 10) + 1)
                            + "级");
                } else if (obj.getInt("lev") < 31) {
                    gradeLabel.setText("黄金" + (((obj.getInt("lev") - 1) % 10) + 1)
                            + "级");
                } else {
                    gradeLabel.setText("暗金" + (((obj.getInt("lev") - 1) % 10) + 1)
                            + "级");
                }

                middleDiv.add(equipnameLabel).row();
                middleDiv.add(gradeLabel);
                Label nameLabel = new Label(org.evdevel.xzxy.utils.Singleton.getIntance()
                        .getRoleName(obj.getString("hero_class")),
                        LoadPubAssets.skin, "green");

                division.add(middleDiv).expand();
                division.add(nameLabel).width(100).expand();
                // Added as a free actor outside the table cells, so the divider spans the full row
                // width at the row's origin.
                Image lineImage = new Image(LoadPubAssets.atlas_public
                        .findRegion("54fan"));
                lineImage.setWidth(division.getWidth());
                division.addActor(lineImage);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return division;
        }
    };
    /**
     * Same row layout as the equipment adapter, but it shows the plain level number instead of a
     * tier.
     */
    Adapter<JSONObject> skillAdapter = new Adapter<JSONObject>() {
        @Override
        public Actor getView(int position) {
            Division division = new Division(400, 120);
            division.setTouchable(Touchable.enabled);
            try {
                JSONObject obj = items.get(position);
                Division iconDivision = new Division(LoadHomeAssets.atlas_home
                        .findRegion("217"));
                Image iconImage = new Image(LoadPubAssets.atlas_public.findRegion(String
                        .valueOf(obj.getInt("id"))));
                iconDivision.add(iconImage);
                division.add(iconDivision).padLeft(6);

                Division middleDiv = new Division();

                String nameString = obj.getString("name");
                Label equipnameLabel = new Label(nameString, LoadPubAssets.skin,
                        "blue");
                Label gradeLabel = new Label("等级：" + obj.getInt("lev"),
                        LoadPubAssets.skin, "orange");
                middleDiv.add(equipnameLabel).row();
                middleDiv.add(gradeLabel);

                Division rightDiv = new Division();
                Label nameLabel = new Label(org.evdevel.xzxy.utils.Singleton.getIntance()
                        .getRoleName(obj.getString("hero_class")),
                        LoadPubAssets.skin, "green");
                rightDiv.add(nameLabel);

                division.add(middleDiv).expand();
                division.add(rightDiv).expand();
                Image lineImage = new Image(LoadPubAssets.atlas_public
                        .findRegion("54fan"));
                lineImage.setWidth(division.getWidth());
                division.addActor(lineImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return division;
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData() {
        // Fetches the user's equipment records from the server. Each record has a goods_id, a
        // goods_lev, a count of identical items and the owning hero_class.
        JSONArray array = (JSONArray) GameManager.getIntance()
                .post("getequips", new Object());
        List<JSONObject> equips = new ArrayList<JSONObject>();
        try {
            for (int i = 0; i < array.size(); i++) {
                if (array.getJSONObject(i).getString("hero_class") == "") {
                    // Expands each record into count separate list entries. Each entry is a fresh
                    // copy of the static equipment template, so upgrading one entry does not
                    // change the others or the template. For unowned records every copy keeps the
                    // record's hero_class.
                    for (int j = 0; j < array.getJSONObject(i).getInt("count"); j++) {
                        JSONObject obj = array.getJSONObject(i);
                        int goods_id = obj.getInt("goods_id");
                        JSONObject neirong = new JSONObject(org.evdevel.xzxy.utils.Singleton.getIntance().equips.equipMap
                                .get(goods_id).toString());
                        neirong.put("lev", obj.getInt("goods_lev"));
                        neirong.put("hero_class", obj.getString("hero_class"));
                        neirong.put("server_id", obj.getInt("id"));
                        equips.add(neirong);
                    }
                } else {
                    for (int j = 0; j < array.getJSONObject(i).getInt("count"); j++) {
                        JSONObject obj = array.getJSONObject(i);
                        int goods_id = obj.getInt("goods_id");
                        JSONObject neirong = new JSONObject(org.evdevel.xzxy.utils.Singleton.getIntance().equips.equipMap
                                .get(goods_id).toString());
                        neirong.put("lev", obj.getInt("goods_lev"));
                        // Only the first copy of an owned record keeps its hero_class. For
                        // example, a record with count 3 owned by one class yields one owned entry
                        // and two entries with an empty hero_class.
                        if (j == 0) {
                            neirong.put("hero_class",
                                    obj.getString("hero_class"));
                        } else {
                            neirong.put("hero_class", "");
                        }
                        neirong.put("server_id", obj.getInt("id"));
                        equips.add(neirong);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        qianghuaAdapter.setItems(equips);

        List<HeroData> heroDatas = org.evdevel.xzxy.utils.Singleton.getIntance().heroDatas;
        List<JSONObject> items = new ArrayList<JSONObject>();
        // Builds the skill list from every hero's skillMapBeidong entries, in hero order.
        for (HeroData heroData : heroDatas) {
            for (int key : heroData.skillMapBeidong.keySet()) {
                items.add(heroData.skillMapBeidong.get(key));

            }
        }
        skillAdapter.setItems(items);
        // j is the next free bench slot. Team heroes go to slot pos + 9, and all other heroes fill
        // bench slots 0, 1, 2… in list order. This needs playerDivs to already hold all 18 slots
        // from setZhenfa.
        int j = 0;
        for (int i = 0; i < org.evdevel.xzxy.utils.Singleton.getIntance().heroDatas.size(); i++) {
            HeroData heroData = org.evdevel.xzxy.utils.Singleton.getIntance().heroDatas.get(i);
            HeroDiv playerDiv = null;
            if (heroData.isteam == 1)
                playerDiv = playerDivs.get(heroData.pos + 9);
            else {
                playerDiv = playerDivs.get(j);
                j++;
            }
            playerDiv.setPlayer(heroData);

            // Only occupied slots get the drag listener here. Empty slots receive it later, when a
            // hero is dropped onto them in touchUp.
            playerDiv.addListener(actorGestureListener);
        }

        // Refreshes tab 0 now that its adapter has items, selecting the first row and filling the
        // detail panel.
        update(0);
    }

    @Override
    public void changeTitleBarItem(Actor actor) {
        update(Integer.parseInt(actor.getName()));

    }

    /**
     * Handles a row selection. An empty list sets curListIndex to -1, which disables the upgrade
     * button. Otherwise the row index is stored, and the detail panel is filled by the equipment
     * or skill path depending on curIndex.
     */
    @Override
    public void click(int index) {
        if (listview.getAdapter().getCount() <= 0) {
            curListIndex = -1;
            return;
        } else
            curListIndex = index;

        JSONObject obj = (JSONObject) listview.getAdapter().getItem(index);

        switch (curIndex) {
            case 0:

                try {
                    if (obj.getInt("lev") < 11) {
                        introLabel.setText("青铜" + (((obj.getInt("lev") - 1) % 10) + 1)
                                + "级");
                    } else if (obj.getInt("lev") < 21) {
                        introLabel.setText("白银" + (((obj.getInt("lev") - 1) % 10) + 1)
                                + "级");
                    } else if (obj.getInt("lev") < 31) {
                        introLabel.setText("黄金" + (((obj.getInt("lev") - 1) % 10) + 1)
                                + "级");
                    } else {
                        introLabel.setText("暗金" + (((obj.getInt("lev") - 1) % 10) + 1)
                                + "级");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setneirong(obj);
                break;
            case 1:
                try {
                    introLabel.setText("等级：" + obj.getInt("lev"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setSkillNeirong(obj);
            default:
                break;
        }
    }

    /**
     * Handles the upgrade button. It checks the level cap and the user's coins for the selected
     * row, then posts "qiangHua" on a worker thread.
     */
    SingleClickListener listener = new SingleClickListener() {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            int name = Integer.valueOf(event.getListenerActor().getName());
            switch (name) {
                case 0:// 强化装备,技能

                    try {
                        if (curListIndex != -1) {
                            final JSONObject obj = (JSONObject) listview
                                    .getAdapter().getItem(curListIndex);
                            // Level 40 is the cap and no request is sent. This matches the four
                            // ten-level tiers used in the list rows.
                            if (obj.getInt("lev") == 40) {
                                GameManager.getIntance().getListener()
                                        .showToast("已经是最高等级");
                                return;
                            }
                            // Skill entries carry no basecost, so the default 100 matches
                            // setSkillNeirong; equipment uses its own base.
                            int basecost = 100;
                            if (obj.has("basecost"))
                                basecost = obj.getInt("basecost");
                            final int cost = (int) (Math.pow(1.1,
                                    obj.getInt("lev")) * basecost);



                            UserData userData = org.evdevel.xzxy.utils.Singleton.getIntance().getUserData();
                            // If the user has too few coins, a toast is shown and the switch is
                            // left before any request is made.
                            if (userData.getUser_mcoin() < cost) {
                                GameManager.getIntance().getListener().showToast("金币不足");
                                break;
                            }
                            // The network post runs on the thread started by
                            // GameManager.startThread. The toast with the server's info text is
                            // shown on every reply, whatever the code.
                            GameManager.getIntance().startThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        JSONObject object = new JSONObject();
                                        object.put("cost", cost);
                                        object.put("id", obj.getInt("id"));
                                        object.put("server_id",
                                                obj.getInt("server_id"));
                                        JSONObject result = (JSONObject) GameManager
                                                .getIntance().post("qiangHua", object);
                                        System.out.println(result + "*****************");
                                        int code = result.getInt("code");
                                        GameManager.getIntance().getListener()
                                                .showToast(result.getString("info"));
                                        switch (code) {
                                            case 0:// 成功
                                                // Gdx.app.postRunnable moves the state changes back
                                                // to the render thread. The cost is deducted
                                                // locally, and lev is incremented in the same
                                                // JSONObject the adapter holds.
                                                Gdx.app.postRunnable(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        org.evdevel.xzxy.utils.Singleton.getIntance().getUserData()
                                                                .setUser_mcoin(org.evdevel.xzxy.utils.Singleton.getIntance().getUserData()
                                                                        .getUser_mcoin()
                                                                        - cost);
                                                        try {
                                                            obj.put("lev",
                                                                    obj.getInt("lev") + 1);
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Setting the adapter again rebuilds the rows so the
                                                        // new level appears. click(curListIndex) then
                                                        // recomputes the detail labels and the next cost.
                                                        if (curIndex == 0) {
                                                            listview.setAdapter(qianghuaAdapter);
                                                            click(curListIndex);
                                                        } else if (curIndex == 1) {
                                                            listview.setAdapter(skillAdapter);
                                                            click(curListIndex);

                                                        }
                                                    }
                                                });
                                                break;
                                            default:
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Saves the formation. Bench slots become isteam 0. Team slots become isteam 1 with pos =
     * index - 9; for example, slot 12 gives pos 3. The Singleton hero list is replaced right away
     * in slot order, with bench heroes first.
     */
    @Override
    public void close() {

        List<HeroData> heroDatas = new ArrayList<HeroData>();

        final JSONArray data = new JSONArray();

        for (int i = 0; i < playerDivs.size(); i++) {
            HeroData hero = playerDivs.get(i).getHeroData();
            if (hero != null) {
                if (i < 9)
                    hero.setIsteam(0);
                else {
                    hero.setIsteam(1);
                    hero.setPos(i - 9);
                }
                heroDatas.add(hero);

                JSONObject object = new JSONObject();
                try {
                    object.put("hero_id", hero.getHero_id());
                    object.put("isteam", hero.isteam);
                    object.put("pos", hero.getPos());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                data.add(object);
            }
        }
        org.evdevel.xzxy.utils.Singleton.getIntance().setHeroDatas(heroDatas);
        // The server reply rebuilds the Singleton hero list a second time. The screen is popped
        // whether or not the reply parses, because pop is called outside the try block.
        GameManager.getIntance().startThread(new Runnable() {

            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put("updateZhenfa", data);
                    JSONObject extra = (JSONObject) GameManager.getIntance().post("xianfangScreen", object);
                    JSONArray array = extra.getJSONArray("heros");
                    org.evdevel.xzxy.utils.Singleton singleton = org.evdevel.xzxy.utils.Singleton.getIntance();
                    List<HeroData> heroDatas = new ArrayList<HeroData>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        HeroData heroData = new HeroData();
                        heroData.setHero_id(obj.getInt("hero_id"));
                        heroData.setUser_id(obj.getInt("user_id"));
                        heroData.setHero_role(obj.getInt("hero_role"));
                        heroData.setHero_class(obj.getString("hero_class"));
                        heroData.setHero_foster(obj.getString("hero_foster"));
                        heroData.setHero_lev(obj.getInt("hero_lev"));
                        heroData.setHero_exp(obj.getInt("hero_exp"));
                        heroData.setIsteam(obj.getInt("isteam"));
                        heroData.setIsleade(obj.getInt("isleade"));
                        heroData.setPos(obj.getInt("pos"));
                        // The leader's record also updates the user's level, role type and
                        // experience, along with the stats in extra.
                        if (heroData.getIsleade() == 1) {
                            UserData userData = singleton.getUserData();
                            userData.setLevel(heroData.getHero_lev());
                            userData.setRoletype(heroData.getHero_role());
                            userData.setUser_exp(heroData.getHero_exp());
                            GameManager.getIntance().getListener().setInfo(userData.user_loginname, userData.user_password);

                            org.evdevel.xzxy.utils.Singleton.getIntance().getUserData()
                                    .setUser_shengwang(extra.getInt("user_shengwang"));
                            org.evdevel.xzxy.utils.Singleton.getIntance().getUserData()
                                    .setUser_tili(extra.getInt("user_tili"));
                            org.evdevel.xzxy.utils.Singleton.getIntance().getUserData()
                                    .setUser_tili2(extra.getInt("user_tili2"));
                        }
                        JSONArray equips = obj.getJSONArray("equips");
                        Map<Integer, JSONObject> equipMap = new HashMap<Integer, JSONObject>();
                        for (int j = 0; j < equips.length(); j++) {
                            JSONObject src = equips.getJSONObject(j);
                            int id = src.getInt("goods_id");
                            int lev = src.getInt("goods_lev");
                            // Each equipment entry starts from a copy of the static template.
                            // Entries are keyed by equipment type, so if two entries share a type,
                            // the later one replaces the earlier.
                            JSONObject equip = new JSONObject(singleton.equips.equipMap
                                    .get(id).toString());
                            equip.put("lev", lev);
                            equip.put("server_id", src.getInt("server_id"));
                            equip.put("goods_id", id);
                            equipMap.put(equip.getInt("type"), equip);
                        }
                        JSONArray skills = obj.getJSONArray("skills");

                        // Role data, equipment, skills and the power value are set in this order
                        // for each hero.
                        heroData.setRoleData();
                        heroData.setEquipData(equipMap);
                        heroData.setSkillData(skills);
                        heroData.setZhanli();
                        heroDatas.add(heroData);
                    }

                    singleton.setHeroDatas(heroDatas);

                    System.out.println(heroDatas.get(0).hero_class);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GameManager.getIntance().pop(false);
            }
        });

    }

}
