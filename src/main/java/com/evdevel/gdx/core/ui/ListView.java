/*
 * Shows an adapter's actors as rows of a vertical group inside a scroll pane that scrolls only
 * vertically. setAdapter builds the rows and registers a listener, so later adapter changes add or
 * remove rows by index. A shared click listener reports the clicked row's index and, with
 * selection on, slides a highlight image to it. Rows added or removed directly set a flag that
 * makes the group lay out the scroll pane again on its next draw.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.evdevel.gdx.core.interfaces.SingleClickListener;
import com.evdevel.gdx.core.layout.VerticalGroup;

import org.evdevel.xzxy.assets.LoadPubAssets;

public class ListView extends Group {
    private Adapter<?> adapter;
    private ScrollPane scrollPane;
    private VerticalGroup table;
    private boolean isSelect;
    private boolean isClick;
    private boolean isScrollY;
    private boolean update=false;
    private ListViewSelectedIndex listViewSelectedIndex;
    /**
     * The index is the clicked actor's position among the group's children, found by identity, so
     * it matches the adapter only while the rows follow the adapter's order.
     */
    ClickListener clickListener = new SingleClickListener(){
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Array<Actor> children = table.getChildren();
            int index = children.indexOf(event.getListenerActor(), true);
            if(listViewSelectedIndex != null){
                listViewSelectedIndex.click(index);
            }
            if(isSelect){

                table.getSelectImage().setVisible(true);
                // Slides the highlight to the row over 0.3 seconds.
                table.getSelectImage().addAction(Actions.moveTo(event.getListenerActor().getX(), event.getListenerActor().getY(),0.3f, Interpolation.circleOut));
            }
        }
    };
    Adapter.AdapterListener adapterListener = new Adapter.AdapterListener() {
        @Override
        public void add(int index) {
            // Appends the actor at the end, so the adapter's index must be the last row, which
            // addItem gives. Here click handling is attached only after setListViewSelectedIndex.
            Actor actor = adapter.getView(index);
            if(isClick){
                actor.addListener(clickListener);
            }
            table.addActor(actor);
            if(isScrollY){// y要自动滚动
                // Lays out first so getMaxY includes the new row before scrolling to the bottom.
                scrollPane.layout();
                scrollPane.setScrollY(scrollPane.getMaxY());
            }
            if (table.getChildren().size > 0 && isSelect && table.getSelectImage()!=null) {
                table.getSelectImage().setSize(table.getChildren().get(index).getWidth(), table.getChildren().get(index).getHeight());
                table.getSelectImage().setPosition(table.getChildren().get(index).getX(), table.getChildren().get(index).getY());
            }
        }

        @Override
        public void remove(int index) {
            Array<Actor> children = table.getChildren();
            // Out-of-range indexes are ignored. The highlight is hidden because its row may be
            // gone.
            if(index > -1 && index < children.size){
                children.get(index).remove();
                table.setHeight(0);
                table.layout();
                scrollPane.layout();
                if(isSelect && table.getSelectImage()!=null){
                    table.getSelectImage().setVisible(false);
                }
            }
        }
    };

    public VerticalGroup getTable() {
        return table;
    }

    public ListView(float width,float height,float margin){
        table = new VerticalGroup(){
            @Override
            public void draw(SpriteBatch batch, float parentAlpha) {
                // Deferred layout for the direct add and remove methods, run once on the next
                // draw.
                if(update){
                    scrollPane.layout();
                    update=false;
                }
                super.draw(batch, parentAlpha);
            }};
        table.setGravity(VerticalGroup.TOP | VerticalGroup.LEFT);
        table.setMargin(margin);
        isScrollY = false;
        scrollPane = new ScrollPane(table);
        // Horizontal scrolling is off and vertical is on; the scroll bars stay visible.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setFadeScrollBars(false);
        scrollPane.setWidth(width);
        scrollPane.setHeight(height);
        setSize(scrollPane.getWidth(), scrollPane.getHeight());
        addActor(scrollPane);
    }

    public void setAdapter(Adapter<?> adapter){
        // Detaches the old adapter so its later changes no longer reach this view.
        if(this.adapter != null){
            this.adapter.setAdapterListener(null);
        }
        if(adapter != null){
            this.adapter = adapter;
            this.adapter.setAdapterListener(adapterListener);
            table.clear();
            table.setSize(getWidth(), getHeight());
            for(int i = 0;i < adapter.getCount();i++){
                Actor actor = adapter.getView(i);
                // Rows are named by position ("0", "1" and so on) and always get the click
                // listener.
                actor.setName(i+"");
                actor.addListener(clickListener);
                table.addActor(actor);
            }
            // The highlight takes the first row's size, so setSelect must come before setAdapter
            // for this to apply.
            if (table.getChildren().size > 0 && isSelect && table.getSelectImage()!=null) {
                table.getSelectImage().setSize(table.getChildren().get(0).getWidth(), table.getChildren().get(0).getHeight());
                table.getSelectImage().layout();
            }
        }else{
            this.adapter = null;
            table.clear();
        }
        scrollPane.layout();
    }

    public void setSelect(boolean isSelect){
        this.isSelect = isSelect;
        // Builds the highlight as a nine-patch with 20-pixel borders, hidden until a row is
        // clicked.
        NinePatchDrawable drawable = new NinePatchDrawable(new NinePatch(LoadPubAssets.atlas_public.findRegion("63"), 20,20,20,20));
        table.setSelectImage(new Image(drawable));
        table.getSelectImage().setVisible(false);
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public boolean isScrollY() {
        return isScrollY;
    }

    public void setListViewSelectedIndex(ListViewSelectedIndex listViewSelectedIndex) {
        // Also makes rows added later through the adapter clickable.
        this.listViewSelectedIndex = listViewSelectedIndex;
        this.isClick=true;
    }

    public void setScrollY(boolean isScrollY) {
        this.isScrollY = isScrollY;
    }

    public ScrollPane getScrollPane(){
        return scrollPane;
    }

    /** 移除ListView里面的Actor, table不能为空*/
    public void remove(Actor actor){
        // Only a successful removal schedules the layout.
        if(table.removeActor(actor)){
            update=true;
        }
    }

    /** 直接向列表加入Actor，不经过适配器 */
    public void add(Actor actor){
        table.addActor(actor);
        update=true;
    }

    public interface ListViewSelectedIndex{
        public void click(int index);
    }

}
