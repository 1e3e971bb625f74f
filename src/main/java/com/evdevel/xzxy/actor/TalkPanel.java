/*
 * Builds and shows a modal story dialogue window for a clicked NPC, and drives the main quest line
 * from it. runScript loads the current mission's MissionLoad when the mission id in Singleton
 * changes and rebuilds the panel's children. It then picks buttons from the NPC id and the stored
 * mission status: 0 offers the mission at its start NPC, 1 leads to the middle NPC, and 2 hands it
 * in at the final NPC. Each step's click handler updates Singleton, sends the new state through
 * game.controller, steers the player via the shared Script and hides the panel. World and Script
 * must be set before runScript is called; show and hide fade the window in and out.
 */
package com.evdevel.xzxy.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;
import com.evdevel.gdx.core.GameManager;
import com.evdevel.gdx.core.interfaces.Script;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.interfaces.World;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.xzxy.exp.ExpandFightOver;
import com.evdevel.xzxy.mission.MissionLoad;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;
import org.evdevel.xzxy.dialog.WorldMap;
import org.evdevel.xzxy.roleactor.NPC;
import org.evdevel.xzxy.roleactor.Role;
import org.evdevel.xzxy.screens.ZhaomuScreen;
import org.evdevel.xzxy.screens.ZhuxianFBScreen;
import org.evdevel.xzxy.utils.Singleton;

/**
 * 剧情对话
 */
public class TalkPanel extends Window {
    /**
     * Shared GameManager whose controller receives every mission, reward and money update sent
     * from the button handlers below.
     */
    public static GameManager game = GameManager.getIntance();

    public Division divConversation;
    public TextButton btnAccept;
    public TextButton btnNext;
    public TextButton btnEngage;
    public TextButton btnAcceptable;
    public TextButton btnGo;

    /**
     * Reward labels, rebuilt on each runScript call in either the start branch or the hand-in
     * branch, showing mLoad.eRewards and mLoad.mRewards.
     */
    Label lEx;
    Label lableExLabel;
    Label lBonus;
    Label lBonusLabel;
    private World world;
    public Script script;
    /**
     * Portrait of the current NPC. Because it is a field, an NPC id outside 1 to 6 leaves the
     * portrait from an earlier call in place.
     */
    private Image imgPotrait;

    /**
     * Data for the current mission. runScript reloads it whenever its mID no longer matches
     * Singleton's user_mission_id, and the hand-in handler replaces it with the next mission's
     * data.
     */
    public MissionLoad mLoad;
    /**
     * Seconds used both by the fade-in in show and by the fade-out in hide; show skips the fade-in
     * when this value is not positive.
     */
    private float fadeDuration = 0.5f;

    /**
     * Creates an untitled, modal window in the skin's "default1" style, sized 700 by 280.
     * clickListener is already set at this point because field initializers run before the
     * constructor body, even though the field is declared below.
     */
    public TalkPanel() {
        super("", LoadPubAssets.skin, "default1");
        setModal(true);
        addListener(clickListener);
        setSize(700, 280);
    }

    // ClickListener监听器
    ClickListener clickListener = new SingleClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A click handled by this window-level listener reports talkFinish to the registered
            // callback; nothing happens when no callback was set.
            if (talkCallbackListener != null)
                talkCallbackListener.talkFinish();
        }
    };

    private TalkCallbackListener talkCallbackListener;

    public void setTalkCallbackListener(TalkCallbackListener talkCallbackListener) {
        this.talkCallbackListener = talkCallbackListener;
    }

    /**
     * Callback registered through setTalkCallbackListener; talkFinish is invoked from the window's
     * click listener.
     */
    public interface TalkCallbackListener {
        void talkFinish();
    }

    /**
     * Rebuilds the panel for npcID and adds it to stage. npcID is read as a decimal code whose
     * third digit selects the NPC role and portrait. For mission ids below 96 it is also compared
     * with the mission's startNpc, midNpc and finalNpc to pick which buttons appear.
     */
    public void runScript(final int npcID, final Stage stage) {
        // Reloads when nothing is loaded or when the loaded mID, parsed as an integer, differs
        // from the current mission id; ids of 96 and above have no script.
        if (Singleton.getIntance().user_mission_id < 96
                && (mLoad == null || Integer.parseInt(mLoad.mID) != Singleton
                .getIntance().user_mission_id)) {
            // A failed load leaves mLoad null, because loadScript clears it first, so the method
            // returns without showing the panel.
            try {
                loadScript();
                if (mLoad == null) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Status is captured once here. The button handlers below change Singleton's value, but
        // the branches are chosen from this snapshot.
        final int mflag = Singleton.getIntance().user_mission_status;
        // Removes the children built by a previous call, since the same panel is rebuilt for each
        // conversation.
        this.clear();
        // 最底层背景
        Image bimage = new Image(new NinePatch(LoadHomeAssets.atlas_home.findRegion("378"), 20, 20, 20, 20));
        bimage.setSize(this.getWidth() - 30, 220);
        bimage.setPosition(4, 4);
        this.addActor(bimage);

        // 最上层背景
        NinePatch border = new NinePatch(
                LoadHomeAssets.atlas_home.findRegion("379"), 40, 20, 50, 20);
        Image imgConversation = new Image(border);
        imgConversation.setPosition(220, 80);
        imgConversation.setSize(435, 130);
        this.addActor(imgConversation);

        // The third digit of npcID picks the NPC. For example, npcID 1030 becomes the string
        // "1030", substring(2, 3) is "3", so Nid is 3. npcID needs at least three digits, while 0
        // keeps Nid at 0.
        int Nid = 0;
        if (npcID != 0) {
            Nid = Integer.parseInt(String.valueOf(npcID).substring(2, 3));
        }
        // The next statement requires world to be set through setWorld and the role found for Nid
        // to be an NPC, since it is cast for its default line.
        System.out.println(Nid);
        // 默认对话文字
        String dialogString = ((NPC) world.findRole(Nid)).defaultDialog();
        final Group gPortrait = new Group();
        // NPCs 1 to 6 map to the atlas regions "31" to "36". Any other Nid skips the assignment
        // and keeps the portrait field from an earlier call.
        switch (Nid) {
            case 1:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("31"));
                break;
            case 2:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("32"));
                break;
            case 3:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("33"));
                break;
            case 4:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("34"));
                break;
            case 5:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("35"));
                break;
            case 6:
                imgPotrait = new Image(
                        LoadHomeAssets.atlas_photo.findRegion("36"));
                break;
            default:
                break;
        }
        // The group takes the image's width and sits at (-10, 10), slightly past the panel's left
        // edge.
        gPortrait.setWidth(imgPotrait.getWidth());
        gPortrait.addActor(imgPotrait);
        gPortrait.setPosition(-10, 10);
        this.addActor(gPortrait);
        // The speech text starts as the NPC's default line; the mission buttons below swap in the
        // mission's own conversation text.
        final Label talk = new Label(dialogString, LoadPubAssets.skin);
        talk.setPosition(255, 140);
        talk.setFontScale(.8f);
        talk.setWidth(480);
        talk.setWrap(true);
        this.addActor(talk);
        Image icloud = new Image(
                LoadHomeAssets.atlas_home.findRegion("380"));
        icloud.rotate(7);
        icloud.setPosition(600, 164);
        this.addActor(icloud);

        // Mission buttons exist only while a mission remains. From 96 upward, only the leave and
        // recruit buttons are built.
        if (Singleton.getIntance().user_mission_id < 96) {
            // A non-null mLoad.motion means the mission leads into a battle; its first element is
            // parsed as the id given to ZhuxianFBScreen.
            final String[] mStrings = mLoad.motion; // 触发战斗
            // 任务未进行
            if ((npcID == mLoad.startNpc) && (mflag == 0)) {
                btnAccept = new TextButton("接受任务", LoadPubAssets.skin);
                btnAccept.setPosition(240, 20);
                btnAccept.setVisible(false);
                btnAccept.addListener(new SingleClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        if (mStrings != null) {
                            System.out.println(mStrings[0]);
                            int last = mStrings.length - 1;
                            System.out.println(mStrings[last]);
                            // Role 0 walks to role 7's position with target 7. The battle screen
                            // opens only from the walk's completion callback, that is, after
                            // arrival.
                            Role role = world.findRole(0);
                            Role npc = world.findRole(7);

                            role.setMubiao(7);
                            role.walkTo(npc.getX(), npc.getY(), 0, new Runnable() {

                                @Override
                                public void run() {
                                    ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(Integer.parseInt(mStrings[0]));
                                    zhuxianFBScreen.show(stage);
                                }
                            });
                        } else {
                            // 目标NPC编号的首位为所在城市
                            int npcCity = Integer.parseInt(String.valueOf(mLoad.midNpc).substring(0, 1));

                            // If the middle NPC is in another city, the world map opens and moves
                            // there. move takes a zero-based index, so midNpc 2031 gives city 2
                            // and move(1).
                            if (Singleton.getIntance().city != npcCity) {
                                worldmap = new WorldMap();
                                worldmap.show(stage);
                                Singleton.getIntance().setLastMapType(0);
                                worldmap.move(npcCity - 1);
                            }
                            // scriptNpc records which NPC the quest now points to. The third digit
                            // of midNpc is the NPC index passed to autoWalk, so 2031 gives 3.
                            Singleton.getIntance().scriptNpc = mLoad.midNpc;
                            int currMoveNpc = Integer.parseInt(String.valueOf(mLoad.midNpc).substring(2, 3));

                            script.autoWalk(currMoveNpc);
                        }
                        // After either path the mission is marked accepted: a banner plays, status
                        // 1 is stored in Singleton and sent to the controller, Script refreshes
                        // with 1, and the panel fades out.
                        missionInfer(1); // 接受任务
                        System.out.println("接受了任务,flag标志位置一");
                        Singleton.getIntance().user_mission_status = 1;
                        game.controller.send("updateMissionStatus",
                                Integer.valueOf("1"), false);
                        script.update(1);
                        hide();
                    }
                });
                this.addActor(btnAccept);

                btnAcceptable = new TextButton("可接任务", LoadPubAssets.skin);
                btnAcceptable.setPosition(240, 20);

                lEx = new Label("奖励经验 ", LoadPubAssets.skin);
                lEx.setFontScale(.7f);
                lEx.setPosition(300, 60);

                // Reward amounts are shown with a leading space in the skin's "orange" label
                // style.
                lableExLabel = new Label(" " + mLoad.eRewards, LoadPubAssets.skin, "orange");
                lableExLabel.setFontScale(.7f);
                lableExLabel.setPosition(380, 60);

                lBonus = new Label("奖励金钱", LoadPubAssets.skin);
                lBonus.setFontScale(.7f);
                lBonus.setPosition(500, 60);

                lBonusLabel = new Label(" " + mLoad.mRewards, LoadPubAssets.skin, "orange");
                lBonusLabel.setFontScale(.7f);
                lBonusLabel.setPosition(580, 60);


                btnAcceptable.addListener(new SingleClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        talk.setText(mLoad.startConversation);
                        btnAcceptable.setVisible(false);
                        btnAccept.setVisible(true);
                    }
                });
                this.addActor(btnAcceptable);
                this.addActor(lEx);
                this.addActor(lableExLabel);
                this.addActor(lBonus);
                this.addActor(lBonusLabel);
            }

            // Mission accepted (status 1): the middle NPC and the start NPC each get their own
            // button pair.
            if (mflag == 1) {
                if (npcID == mLoad.midNpc) {
                    // For these three mission ids the middle NPC gets no mission buttons here,
                    // only a console message, so the player can only leave, or recruit when Nid is
                    // 2.
                    if (mLoad.mID.equals("10000010")
                            || mLoad.mID.equals("10000044")
                            || mLoad.mID.equals("10000030")) {

                        System.out.println("去招募");
                    } else {
                        // 完成对话 stays hidden until the 已接任务 button reveals it, together with
                        // midConversation.
                        btnGo = new TextButton("完成对话", LoadPubAssets.skin);
                        btnGo.setPosition(240, 20);
                        btnGo.setVisible(false);

                        btnGo.addListener(new SingleClickListener() {

                            @Override
                            public void clicked(InputEvent event, float x,
                                                float y) {
                                super.clicked(event, x, y);
                                System.out.println("完成对话，标识符变成2");
                                // Advances the mission to status 2 and points both the quest and
                                // the auto-walk at finalNpc, using its third digit as the NPC
                                // index.
                                Singleton.getIntance().user_mission_status = 2;
                                Singleton.getIntance().scriptNpc = mLoad.finalNpc;
                                int currMoveNpc = Integer.parseInt(String.valueOf(mLoad.finalNpc).substring(2, 3));
                                game.controller.send("updateMissionStatus",
                                        Integer.valueOf("2"), false);
                                script.autoWalk(currMoveNpc);
                                script.update(2);
                                hide();
                            }
                        });
                        this.addActor(btnGo);

                        final TextButton btnAccepted = new TextButton("已接任务",
                                LoadPubAssets.skin);
                        btnAccepted.setPosition(240, 20);
                        btnAccepted.addListener(new SingleClickListener() {

                            @Override
                            public void clicked(InputEvent event, float x,
                                                float y) {
                                super.clicked(event, x, y);
                                talk.setText(mLoad.midConversation);
                                btnAccepted.setVisible(false);
                                btnGo.setVisible(true);
                            }
                        });
                        this.addActor(btnAccepted);
                    }

                }
                // At the start NPC during status 1 the status stays unchanged. 已接任务 shows
                // unConversation, then 继续任务 sends the player either to the battle again or toward
                // midNpc.
                if (npcID == mLoad.startNpc) {

                    btnGo = new TextButton("继续任务",
                            LoadPubAssets.skin);
                    btnGo.setPosition(240, 20);
                    btnGo.setVisible(false);
                    btnGo.addListener(new SingleClickListener() {
                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            if (mStrings != null) {
                                Role role = world.findRole(0);
                                Role npc = world.findRole(7);

                                role.setMubiao(7);
                                role.walkTo(npc.getX(), npc.getY(), 0, new Runnable() {

                                    @Override
                                    public void run() {
                                        ZhuxianFBScreen zhuxianFBScreen = new ZhuxianFBScreen(Integer.parseInt(mStrings[0]));
                                        zhuxianFBScreen.show(stage);
                                    }
                                });

                            } else {
                                Singleton.getIntance().scriptNpc = mLoad.midNpc;
                                int currMoveNpc = Integer.parseInt(String
                                        .valueOf(mLoad.midNpc).substring(2, 3));

                                script.autoWalk(currMoveNpc);
                            }
                            hide();

                        }
                    });
                    this.addActor(btnGo);
                    btnEngage = new TextButton("已接任务", LoadPubAssets.skin);
                    btnEngage.setPosition(240, 20);
                    btnEngage.addListener(new SingleClickListener() {

                        @Override
                        public void clicked(InputEvent event, float x, float y) {
                            super.clicked(event, x, y);

                            talk.setText(mLoad.unConversation);
                            btnEngage.setVisible(false);
                            btnGo.setVisible(true);

                        }
                    });
                    this.addActor(btnEngage);
                }
            }

            // Hand-in (status 2 at finalNpc): 完成任务 shows acConversation and reveals 上交任务, which
            // grants the rewards and advances to the next mission.
            if ((npcID == mLoad.finalNpc) && (mflag == 2)) {
                // A local btnNext, separate from the field of the same name.
                final TextButton btnNext = new TextButton("上交任务", LoadPubAssets.skin);
                btnNext.setPosition(240, 20);
                btnNext.setVisible(false);
                btnNext.addListener(new SingleClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        System.out.println("本次任务完成，寻找下一个任务");
                        LoadPubAssets.soundPool.play(LoadPubAssets.sound_rwwancheng);
                        final UserData userData = Singleton.getIntance().getUserData();
                        // rewards stays -1 unless the mission id is at most 6, and that value
                        // later decides whether an equipment grant is scheduled.
                        int rewards = -1;
                        int friend = 0;
                        // Missions 9, 29, 43, 63, 80 and 95 each unlock one recruitable companion,
                        // numbered 1 to 6 in that order; other missions send nothing.
                        if (Singleton.getIntance().user_mission_id == 9) {
                            friend = 1;
                        }
                        if (Singleton.getIntance().user_mission_id == 29) {
                            friend = 2;
                        }
                        if (Singleton.getIntance().user_mission_id == 43) {
                            friend = 3;
                        }
                        if (Singleton.getIntance().user_mission_id == 63) {
                            friend = 4;
                        }
                        if (Singleton.getIntance().user_mission_id == 80) {
                            friend = 5;
                        }
                        if (Singleton.getIntance().user_mission_id == 95) {
                            friend = 6;
                        }
                        // 设置招募标识位
                        if (friend != 0) {
                            game.controller.send("addzhaomuhero", Integer.valueOf(friend), false);
                        }

                        if (Singleton.getIntance().user_mission_id <= 6) {
                            // Mission 1's item depends on the player's role type (1, 2 or any
                            // other value), and the other missions up to 6 use reward1. For
                            // example, mission 1 with roletype 2 sends reward2.
                            if (Singleton.getIntance().user_mission_id == 1) {
                                if (userData.roletype == 1) {
                                    rewards = mLoad.reward1;
                                } else if (userData.roletype == 2) {
                                    rewards = mLoad.reward2;
                                } else {
                                    rewards = mLoad.reward3;
                                }
                            } else {
                                rewards = mLoad.reward1;
                            }
                            System.out.println(rewards);
                            game.controller.send("addEquip",
                                    Integer.valueOf(rewards), false);
                        }

                        // opening is read before loadScript below replaces mLoad. A value of 0
                        // schedules script.addEquip immediately; any other value delays it by 3
                        // seconds.
                        final int open = mLoad.opening;
                        final int equipId = rewards;
                        if (rewards != -1) {
                            Timer.schedule(new Timer.Task() {

                                @Override
                                public void run() {
                                    script.addEquip(equipId);
                                }
                            }, open == 0 ? 0 : 3);
                        }

                        script.appear(open);
                        // exp and money are copied now for the same reason: mLoad points at the
                        // next mission once loadScript runs.
                        final int exp = mLoad.eRewards;
                        final int money = mLoad.mRewards;
                        try {
                            int hero_id = 0;
                            // The leading hero is the first entry with isleade equal to 1; if
                            // there is none, hero_id stays 0.
                            for (int i = 0; i < Singleton.getIntance()
                                    .getHeroDatas().size(); i++) {
                                if (Singleton.getIntance().getHeroDatas().get(i).isleade == 1) {
                                    hero_id = Singleton.getIntance()
                                            .getHeroDatas().get(i).hero_id;
                                    break;
                                }
                            }
                            JSONObject jEx = new JSONObject();
                            jEx.put("nowexp", exp);
                            game.controller.send("upgrade", jEx, false);

                            // The level-up result is stored in Singleton. Three seconds later, a
                            // positive value triggers the level-up animation through isUpLevel.
                            final int upLevel = ExpandFightOver.isshengji(hero_id, exp);
                            Singleton.getIntance().upLevel = upLevel;
                            // Coins are added locally, and the controller is told through cutmoney
                            // with the negated amount, so a 500 reward is sent as money -500.
                            int total = Singleton.getIntance().userData.user_mcoin
                                    + money;
                            Singleton.getIntance().userData.setUser_mcoin(total);
                            Timer.schedule(new Timer.Task() {
                                @Override
                                public void run() {
                                    isUpLevel(upLevel > 0 ? true : false);
                                }
                            }, 3f);
                            JSONObject jsMoney = new JSONObject();
                            jsMoney.put("type", 0);
                            jsMoney.put("money", -money);
                            game.controller.send("cutmoney", jsMoney, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Resets the status to 0, moves to the next mission id, and reports both
                        // values to the controller.
                        Singleton.getIntance().user_mission_status = 0;
                        Singleton.getIntance().user_mission_id++;
                        game.controller.send("UpdateMissionID", Integer.valueOf(Singleton.getIntance().user_mission_id), false);
                        game.controller.send("updateMissionStatus", Integer.valueOf("0"), false);
                        // Below 96 the next mission's script is loaded, so mLoad.startNpc here is
                        // the new mission's start NPC. Otherwise Script receives 96.
                        if (Singleton.getIntance().user_mission_id < 96) {
                            try {
                                loadScript();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            script.update(0);
                            Singleton.getIntance().scriptNpc = mLoad.startNpc;
                            missionInfer(2);
                        } else {
                            System.out
                                    .println("Congratulations! You have accomplished all the missions !");
                            script.update(96);
                        }
                        hide();
                    }
                });
                this.addActor(btnNext);


                final TextButton btnDone = new TextButton("完成任务",
                        LoadPubAssets.skin);
                btnDone.setPosition(240, 20);

                lEx = new Label("奖励经验", LoadPubAssets.skin);
                lEx.setFontScale(.7f);
                lEx.setPosition(300, 60);

                lableExLabel = new Label(" " + mLoad.eRewards, LoadPubAssets.skin, "orange");
                lableExLabel.setFontScale(.7f);
                lableExLabel.setPosition(380, 60);

                lBonus = new Label("奖励金钱", LoadPubAssets.skin);
                lBonus.setFontScale(.7f);
                lBonus.setPosition(500, 60);

                lBonusLabel = new Label(" " + mLoad.mRewards, LoadPubAssets.skin, "orange");
                lBonusLabel.setFontScale(.7f);
                lBonusLabel.setPosition(580, 60);

                btnDone.addListener(new SingleClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        talk.setText(mLoad.acConversation);
                        btnDone.setVisible(false);
                        btnNext.setVisible(true);
                    }
                });
                this.addActor(btnDone);
                this.addActor(lEx);
                this.addActor(lableExLabel);
                this.addActor(lBonus);
                this.addActor(lBonusLabel);
            }
        }
        // The leave button is added in every state and only fades the panel out.
        final TextButton btnLeave = new TextButton("离开",
                LoadPubAssets.skin);
        btnLeave.setPosition(550, 20);
        btnLeave.addListener(new SingleClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        this.addActor(btnLeave);

        // NPC 2 also offers recruitment, visible only once the mission id is past 9, that is,
        // after mission 9's hand-in has sent the first addzhaomuhero.
        if (Nid == 2) {
            TextButton btnRecruit = new TextButton("招募",
                    LoadPubAssets.skin);
            if (Singleton.getIntance().user_mission_id > 9) {
                btnRecruit.setVisible(true);
            } else {
                btnRecruit.setVisible(false);
            }
            btnRecruit.setPosition(400, 20);
            btnRecruit.addListener(new SingleClickListener() {

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    super.clicked(event, x, y);
                    // The recruit screen shares this panel's Script and is pushed on GameManager
                    // before the panel fades out.
                    ZhaomuScreen zmScreen = new ZhaomuScreen();
                    zmScreen.setScript(script);
                    GameManager.getIntance().push(zmScreen, false);
                    hide();

                }
            });
            this.addActor(btnRecruit);
        }
        // show adds the rebuilt panel to stage, centered, with a fade-in.
        this.show(stage);
    }

    /**
     * Cancels pending actions first, so a fade-out and removal still queued by hide cannot remove
     * the panel after it is shown again, and re-enables the touch that hide disabled. The position
     * is centered and rounded: an 800 by 480 stage gives (50, 100) for the 700 by 280 panel.
     */
    public TalkPanel show(Stage stage) {
        clearActions();
        setTouchable(Touchable.enabled);
        setPosition(Math.round((stage.getWidth() - getWidth()) / 2),
                Math.round((stage.getHeight() - getHeight()) / 2));
        stage.addActor(this);

        // Keyboard and scroll input go to the panel while it is open.
        stage.setKeyboardFocus(this);
        stage.setScrollFocus(this);

        if (fadeDuration > 0) {
            // 渐变框
            getColor().a = 0;
            addAction(Actions.fadeIn(fadeDuration, Interpolation.fade));
        }
        return this;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Touch is disabled at once so buttons cannot fire again during the fade; the panel removes
     * itself from its parent when the fade ends.
     */
    public void hide() {
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(fadeDuration, Interpolation.fade),
                Actions.removeActor()));
    }

    public void setWorld(World world) {
        this.world = world;
    }

    /**
     * Only mission ids below 96 have scripts. The path is padded to three digits, so id 7 gives
     * script/mission007.s and id 42 gives script/mission042.s. mLoad is cleared before
     * construction, so a MissionLoad that throws leaves it null.
     */
    public void loadScript() throws Exception {
        if (Singleton.getIntance().user_mission_id < 96) {
            if (mLoad != null) {
                mLoad = null;
            }
            String missionString;
            if (Singleton.getIntance().user_mission_id < 10) {
                missionString = "script/mission00"
                        + Singleton.getIntance().user_mission_id + ".s";
            } else {
                missionString = "script/mission0"
                        + Singleton.getIntance().user_mission_id + ".s";
            }
            mLoad = new MissionLoad(missionString);
        }
    }

    public void setScript(Script script) {
        this.script = script;
    }

    /**
     * World map opened by 接受任务 when the middle NPC is in another city.
     */
    public WorldMap worldmap;

    /**
     * Plays a short banner on the game stage rather than in the panel, so it outlives hide. Flag 1
     * uses region "234" (used on accept) and any other value uses "235" (used after hand-in). The
     * group shrinks from 1.5 to 1 in 0.2 s, rises 20 px while fading over 0.8 s, then removes
     * itself.
     */
    public void missionInfer(int flag) {
        Image imageA;
        if (flag == 1) {
            imageA = new Image(
                    LoadPubAssets.atlas_public.findRegion("234"));
        } else {
            imageA = new Image(
                    LoadPubAssets.atlas_public.findRegion("235"));
        }
        final Group group = new Group();
        group.setSize(imageA.getWidth(), imageA.getHeight());
        // Centering the origin makes the scale animation shrink around the middle instead of
        // around the lower-left corner.
        group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
        group.addActor(imageA);
        group.setScale(1.5f);
        group.setPosition(400, 300);
        GameManager.getIntance().getBaseScreen().getGameStage().addActor(group);
        group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut),
                Actions.parallel(Actions.moveTo(group.getX(), group.getY() + 20, 0.8f),
                        Actions.alpha(0, 0.8f)), Actions.run(new Runnable() {

                    @Override
                    public void run() {
                        group.remove();
                    }
                })));

    }

    /**
     * Same banner animation as missionInfer, but with region "233" and the level-up sound; nothing
     * happens when upgraded is false.
     */
    public void isUpLevel(boolean upgraded) {
        if (upgraded) {
            LoadPubAssets.soundPool.play(LoadPubAssets.sound_levup);
            Image imgUp = new Image(LoadPubAssets.atlas_public.findRegion("233"));
            final Group group = new Group();
            group.setSize(imgUp.getWidth(), imgUp.getHeight());
            group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);
            group.addActor(imgUp);
            group.setScale(1.5f);
            group.setPosition(400, 300);
            GameManager.getIntance().getBaseScreen().getGameStage().addActor(group);
            group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f, Interpolation.sineOut),
                    Actions.parallel(Actions.moveTo(group.getX(), group.getY() + 20, 0.8f), Actions.alpha(0, 0.8f)),
                    Actions.run(new Runnable() {

                        @Override
                        public void run() {
                            group.remove();
                        }
                    })));
        }

    }

}
