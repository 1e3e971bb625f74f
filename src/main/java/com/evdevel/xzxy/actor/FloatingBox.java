/*
 * A tooltip group that describes an equipment JSON object. An icon square and a property label sit
 * above a wrapping description, inside a translucent nine-patch panel. show rebuilds the text only
 * for an object different from the one the square last showed, then sizes the group to the panel
 * and centres it on the x, y anchor. The no-argument constructor builds no children, so show needs
 * the two-argument one.
 */
package com.evdevel.xzxy.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.evdevel.gdx.core.layout.Division;

import java.math.BigDecimal;

import org.evdevel.xzxy.assets.Assets;
import org.evdevel.xzxy.assets.LoadHomeAssets;
import org.evdevel.xzxy.assets.LoadPubAssets;

public class FloatingBox extends Group {
	public float x, y;
	public Division division;
	public GoodsDiv squares;

	public Label property;
	public Label desc;
	public FloatingBox(){
		
	}
	public FloatingBox(float x, float y) {
		this.x = x;
		this.y = y;

		NinePatch ninePatch = new NinePatch(Assets.transition, new Color(1, 1, 1, 0.8f));
		division = new Division(ninePatch);
		division.left().top().padTop(20).padLeft(20).padBottom(20);
		Division layout = new Division();
		squares = new GoodsDiv(LoadHomeAssets.atlas_home.findRegion("217"));
		property = new Label("", LoadPubAssets.skin,"orange");
		property.setAlignment(Align.left);
		layout.add(squares).left().top().padRight(10);
		layout.add(property).left().top().padLeft(10);
		division.add(layout).left();
		division.row().padTop(2).padBottom(2);
		desc = new Label("", LoadPubAssets.skin);
		desc.setWrap(true);
		division.add(desc).colspan(2).left().width(310).expand();
		addActor(division);
		setVisible(false);
	}

	public void show(JSONObject obj) {
		// This is an identity check: the same object again only makes the box visible, while an
		// equal but separate object is rebuilt.
		if(squares.getEquipment()==obj)
			this.setVisible(true);
		else{
			// Removes the old icon, the selection marker and the listeners before setEquipment
			// attaches the new icon.
			squares.clear();

			StringBuffer sb = new StringBuffer();
			try {
				sb.append("名称:"+obj.getString("name")+"\n");
				int lev = obj.getInt("lev");
				if (obj.has("lev")) {
					try {
						// Each tier spans ten levels and (lev - 1) % 10 + 1 gives the step within
						// it. For lev 23, the value is below 31, so it shows 黄金 at step (23 - 1) %
						// 10 + 1 = 3. From 31 upward every level stays in the last tier while the
						// step keeps cycling.
						if (obj.getInt("lev") < 11)
							sb.append("等级:青铜" + ((obj.getInt("lev") - 1) % 10 + 1) + "级\n");
						else if (obj.getInt("lev") < 21)
							sb.append("等级:白银" + ((obj.getInt("lev") - 1) % 10 + 1) + "级\n");
						else if (obj.getInt("lev") < 31)
							sb.append("等级:黄金" + ((obj.getInt("lev") - 1) % 10 + 1) + "级\n");
						else
							sb.append("等级:暗金" + ((obj.getInt("lev") - 1) % 10 + 1) + "级\n");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Each stat is base plus per-level growth times lev; for example hp 100 with strhp
				// 5 at lev 4 shows 120.
				if(obj.has("hp"))
					sb.append("生命:" + (obj.getInt("hp") + obj.getInt("strhp") * lev) + "\n");

				if(obj.has("def")){
					// Summing with BigDecimal keeps decimal strings exact before rounding up. For
					// example, def "2.5" with strdef "0.3" at lev 3 gives 3.4, shown as 4.
					BigDecimal base = new BigDecimal(obj.getString("def"));
					BigDecimal perLevel = new BigDecimal(obj.getString("strdef"));
					BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
					int res = (int) Math.ceil(base.add(levelBonus).doubleValue());
					sb.append("防御力:" + res + "\n");
				}
				if(obj.has("att")){
					// Attack uses float arithmetic before ceil, unlike the BigDecimal paths.
					int res = (int) Math.ceil(Float.valueOf(obj.getString("att")) + Float.valueOf(obj.getString("stratt")) * lev);
					sb.append("攻击力:" + res  + "\n");
				}
				if(obj.has("hit")){
					BigDecimal base = new BigDecimal(obj.getString("hit"));
					BigDecimal perLevel = new BigDecimal(obj.getString("strhit"));
					BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
					int res = (int) Math.ceil(base.add(levelBonus).doubleValue());
					sb.append("命中:" + res + "\n");
				}
				if(obj.has("dodge")){
					BigDecimal base = new BigDecimal(obj.getString("dodge"));
					BigDecimal perLevel = new BigDecimal(obj.getString("strdodge"));
					BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
					int res = (int) Math.ceil(base.add(levelBonus).doubleValue() );
					sb.append("闪避:" + res + "\n");
				}
				if(obj.has("crit")){
					
					BigDecimal base = new BigDecimal(obj.getString("crit"));
					BigDecimal perLevel = new BigDecimal(obj.getString("strcrit"));
					BigDecimal levelBonus = perLevel.multiply(new BigDecimal(lev));
					// Crit is a fraction shown as a percentage with two decimals: base 0.05 plus
					// 0.002 per level at lev 5 gives 0.06, shown as 6.00%.
					String res = String.format("%.2f", base.add(levelBonus).doubleValue()*100);
					sb.append("暴击:" + res + "%\n");
				}
					
				if(obj.has("magatt")){
					int res = (int) Math.ceil(Float.valueOf(obj.getString("magatt")) + Float.valueOf(obj.getString("strmagatt")) * lev);
					sb.append("绝技攻击:" + res + "\n");
				}
				if(obj.has("magdef")){
					int res = (int) Math.ceil(Float.valueOf(obj.getString("magdef")) + Float.valueOf(obj.getString("strmagdef")) * lev);
					sb.append("魔法防御力:" + res + "\n");
				}
				squares.setEquipment(obj);
				property.setText(sb.toString());
				desc.setText("描述:"+obj.getString("intro") + "\n最低等级:" + obj.getInt("min_lev") + "级");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Laying out and packing the panel first gives the group the new text's size, so
			// centring on x, y uses the new width and height.
			division.layout();
			division.pack();
			setSize(division.getWidth(), division.getHeight());
			setPosition(x - getWidth() / 2, y - getHeight() / 2);
			this.setVisible(true);
		}
	}

	public void hidden() {
		setVisible(false);
	}

}
