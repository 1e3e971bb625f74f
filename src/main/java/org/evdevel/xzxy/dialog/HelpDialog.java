/*
 * Builds the help dialog reached from the home menu. A fixed list of 21 help strings holds three
 * section headings, each followed by its numbered entries. A ListView shows the list through an
 * adapter that turns each index into a one-label row. content() fills the list before the adapter
 * can ask for rows. The adapter reads the list by position, so getCount and the heading indices
 * must match its contents.
 */
package org.evdevel.xzxy.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.evdevel.gdx.core.layout.Division;
import com.evdevel.gdx.core.layout.HorizontalGroup;
import com.evdevel.gdx.core.ui.Adapter;
import com.evdevel.gdx.core.ui.ListView;

import java.util.ArrayList;

import org.evdevel.xzxy.assets.LoadPubAssets;

/**
 * 主页帮助界面
 */
public class HelpDialog extends UIDialog {
	/**
	 * Collects every row the adapter builds, because getView appends to it on each call.
	 */
	private ArrayList<HorizontalGroup> horizontal ;
	ArrayList<String> list ;
	
	@Override
	public void content() {
		Division layout = new Division();
		layout.setSize(938, 463);
		
		horizontal = new ArrayList<HorizontalGroup>();
		 list = new ArrayList<String>();
		list.add("基本信息");
		list.add("1.铜钱：游戏中的货币,用于购买装备和道具.");
		list.add("2.元宝：充值货币,可购买高级装备与道具.");
		list.add("3.属性：查看主角及伙伴的自身属性.");
		list.add("4.背包：查看背包物品及其属性,替换装备.");
		list.add("5.仙法：用于强化装备,升级技能,编排阵型.");
		list.add("6.日常任务：显示已完成,未完成和正在进行的任务.");
		list.add("7.菜单：可设置音乐音效,查看游戏帮助.");
		list.add("8.商城：可以购买到强力的装备及道具.");
		list.add("9.竞技场：玩家之间互相PK挑战的地方.");
		list.add("10.招募：NPC李小六处可招募同伴共同战斗.");
		list.add("11.招财神符：花费少量元宝可获得大量铜钱.");
		list.add("职业介绍");
		list.add("1.九黎武者：出生于蛮荒九黎之地,体魄强健魁梧,武器为锤.");
		list.add("2.天音琴师：身份不详,貌美如花,怀中多抱琵琶,亦为武器.");
		list.add("3.鬼方刺客：鬼方人士,善疾行,多穿黑衣,武器为剑.");
		list.add("提升战力途径");
		list.add("1.培养属性：在人物属性界面培养角色属性，可以提升战力.");
		list.add("2.强化装备：强化装备是提升战力的主要途径之一.");
		list.add("3.升级仙法：升级仙法可以加强攻击力.");
		list.add("4.人物升级：人物升级后，各项属性也会随之提升.");
		
		ListView listView = new ListView(830, 410, 10);
		listView.setAdapter(new Adapter<HorizontalGroup>() {
			
			@Override
			public Actor getView(int position) {
				HorizontalGroup row = new HorizontalGroup();
				Label label ;
				// section headings are drawn larger in the default style
				switch (position) {
				// Indices 0, 12 and 16 are the headings: 1 heading plus 11 entries puts the second
				// heading at 12, and 12 + 1 + 3 puts the third at 16. Adding or removing an entry
				// shifts these indices.
				case 0:
				case 12:
				case 16:
					label = new Label(list.get(position), LoadPubAssets.skin, "default");
					label.setFontScale(1.2f);
					break;
				default:
					label = new Label(list.get(position), LoadPubAssets.skin, "orange");
					break;
				}
				row.addActor(label);
				horizontal.add(row);
				return row;
			}
			
			@Override
			public int getCount() {
				// Equals list.size(), since 1+11+1+3+1+4 = 21. A larger value would make list.get
				// throw IndexOutOfBoundsException.
				return 21;
			}
		});
		
		layout.add(listView);
		
		panel.add(layout,true);
	}
	
	@Override
	public TextureRegion setTitleTexture() {
		return LoadPubAssets.atlas_public.findRegion("144");
	}
}
