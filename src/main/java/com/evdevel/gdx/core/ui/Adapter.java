/*
 * Keeps an ordered list of items, reports each add or removal by index to one listener so a bound
 * view can update its actors, and leaves building an item's actor to getView in subclasses.
 */
package com.evdevel.gdx.core.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

public abstract class Adapter<E> {
    protected AdapterListener adapterListener;
    protected List<E> items = new ArrayList<E>();
    private  Object tag;
    public int getCount() {
        return items.size();
    }

    /**
     * Nulls are skipped; the listener is told the new last index.
     */
    public void addItem(E item) {
        if(item != null){
            items.add(item);
            if(adapterListener != null){
                adapterListener.add(items.size()-1);
            }
        }
    }

    public void removeItem(int index) {
        items.remove(index);
        if(adapterListener != null){
            adapterListener.remove(index);
        }
    }

    public void removeItem(E item) {

        int index=items.indexOf(item);
        items.remove(index);
        if(adapterListener != null){
            adapterListener.remove(index);
        }

    }

    /**
     * Keeps a reference to the given list and makes no listener callbacks, so a bound ListView
     * shows it only after setAdapter runs again.
     */
    public void setItems(List<E> items){
        this.items=items;
    }

    public E getItem(int position) {
        return items.get(position);
    }
    public int getItem(E item){
        return items.indexOf(item);
    }
    public List<E> getItems() {
        return items;
    }
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public interface AdapterListener{
        public void add(int index);
        public void remove(int index);
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    /**
     * Removes from the front and reports index 0 each time, so three items give three remove(0)
     * calls and a listener dropping its first child stays in step.
     */
    public void clean(){
        while(!items.isEmpty()){
            items.remove(0);
            if(adapterListener != null){
                adapterListener.remove(0);
            }
        }
    }

    public abstract Actor getView(int position);

}
