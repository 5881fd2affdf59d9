/*
 * Shows four fixed tabs in a ViewPager with a PagerTabStrip on top, each page being a plain Button
 * labelled 1 to 4. initListView fills the parallel lists of titles and page views and then calls
 * initView, which builds an adapter that reads both lists by position. The two lists must
 * therefore keep the same length and order.
 */
package com.ixbenix.civilaviationmeteorology.view;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixbenix.civilaviationmeteorology.R;
import com.ixbenix.civilaviationmeteorology.common.BaseActivity;

import java.util.ArrayList;

public class FlightDetailActivity extends BaseActivity {
	
	PagerTabStrip tabstrip;
    ViewPager viewpager;
    /**
     * Page views are created once and reused; the adapter adds and removes these same instances
     * instead of creating new ones.
     */
    private ArrayList<View> viewContainter = new ArrayList<View>();
    /**
     * The title at index i labels the page at index i.
     */
    private ArrayList<String> titleContainer = new ArrayList<String>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_detail);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
        tabstrip = (PagerTabStrip) findViewById(R.id.tabstrip);
        // initListView calls initView itself once both lists are filled, so the adapter never sees
        // empty lists.
        initListView();
	}

	private void initView() {
        
        tabstrip.setTabIndicatorColorResource(R.color.green_unselected);
    	
        PagerAdapter pagerAdapter = new PagerAdapter() {

            // 获取页数
            @Override
            public int getCount() {
                // The page count comes from viewContainter alone, so titleContainer needs at least
                // as many entries or getPageTitle throws.
                return viewContainter.size();
            }

            // 判断是否由对象生成界面
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough.
                return arg0 == arg1;
            }
            // 销毁一个item

            @Override
            public void destroyItem(ViewGroup container, int position,
                    Object object) {
                ((ViewPager) container).removeView(viewContainter.get(position));
            }
            // 实例化一个item

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(viewContainter.get(position));
                // The returned view is the key later passed to isViewFromObject and destroyItem.
                return viewContainter.get(position);
            }

            // 返回item的位置
            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            // 返回页卡的标题

            @Override
            public CharSequence getPageTitle(int position) {
                return titleContainer.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
    }
	
	private void initListView(){
		// Clearing both lists first means a second call does not duplicate tabs.
		titleContainer.clear();
		titleContainer.add("机场报文");
		titleContainer.add("重要天气报");
		titleContainer.add("航路报");
		titleContainer.add("图片");
		viewContainter.clear();
		Button button1 = new Button(this);
		button1.setText("1");
		viewContainter.add(button1);
		Button button2 = new Button(this);
		button2.setText("2");
		viewContainter.add(button2);
		Button button3 = new Button(this);
		button3.setText("3");
		viewContainter.add(button3);
		Button button4 = new Button(this);
		button4.setText("4");
		viewContainter.add(button4);
		// The adapter is set only after the lists are complete.
		initView();
	}
}
