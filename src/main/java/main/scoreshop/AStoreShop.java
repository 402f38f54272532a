/*
 * Hosts the store screen. SetMakeLayout inflates the store layout and adds it, and Init then wires
 * the back and refresh buttons found through the MainAlone activity. Init also fills the list with
 * a BCStoreShopTag over DRemberValue.dF, and back finishes and drops the last activity in
 * TempVar.allActivities.
 */
package main.scoreshop;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.TempVar;

public class AStoreShop extends RelativeLayout implements View.OnClickListener{
	private LayoutInflater inflater;
	private Button fresh;
	private TextView login;
    private BCStoreShopTag customAdapter;
	private ListView listView;
	private MainAlone mainAlone;
	/**
	 * Holds this view so that Init can pass it to the adapter.
	 */
	private AStoreShop aShop;
	private Context mContext;
	public AStoreShop(Context context) {
		super(context);
		mContext = context;
	}
	public void SetMakeLayout(LayoutInflater inflat,MainAlone malone){
		inflater=inflat;
		mainAlone=malone;
		aShop = this;
		RelativeLayout.LayoutParams temp_lay_x=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT
				);
		View back=inflater.inflate(R.layout.alone_store_shop, null);
		// Only the inner LinearLayout is added here, filling this view.
		LinearLayout alone_store_shop = (LinearLayout) back.findViewById(R.id.a_game_store_shop);
		this.addView(alone_store_shop,temp_lay_x);
	}
	/**
	 * 初始商店数据
	 */
	public void Init(){
		Log.d("WEB", "商店界面刷新了");
		// Views are found on the activity, so SetMakeLayout must already have run and this view
		// must be in the activity's window.
		listView = (ListView) mainAlone.findViewById(R.id.store_list);

		Button back=(Button) mainAlone.findViewById(R.id.go_back_game);
		back.setOnClickListener(this);
		login = (TextView) mainAlone.findViewById(R.id.login_to_3rd);
		login.setText("商店");
		fresh = (Button)mainAlone.findViewById(R.id.fresh_score);
		fresh.setOnClickListener(this);
		fresh.setText("刷新");
		// The refresh button is hidden here; a click on it reruns Init, which builds a new adapter
		// over the current list.
		fresh.setVisibility(View.GONE);
		
		// The adapter is set only when the list view was found.
		if (listView != null) {
			customAdapter = new BCStoreShopTag(mainAlone,DRemberValue.dF,aShop);
			listView.setAdapter(customAdapter);
		}
	}
	
	
	public void onClick(View view) {
		
		if(view.getId()==R.id.go_back_game){
			// Finishes and removes the top tracked activity the way AServiceProvide.exit does, but
			// without setting a result; an empty list throws.
			TempVar.allActivities.get(TempVar.allActivities.size()-1).finish();
			TempVar.allActivities.remove(TempVar.allActivities.size()-1);
		}else if(view.getId()==R.id.fresh_score){
			Init();
		}
	}
	
}
