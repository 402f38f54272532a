/*
 * List adapter for the store that builds one row per Dflowers item, showing its price and name.
 * Each row has a buy button that starts MainAlone with the good id and type 7 for a result. The
 * constructor prepares a spinner progress dialog and a dialog width of two thirds of the screen.
 * popLackScoreDialog and popDialogSpend use that width for their dialogs, and confirming in
 * popDialogSpend shows the progress dialog.
 */
package main.scoreshop;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.box.data.Dflowers;
import main.org_alone42342.st.R;

public class BCStoreShopTag 
extends BaseAdapter  {
	
	final Handler mUpdatePointsHandler = new Handler();
	//点击购买时调用支付
	private ProgressDialog progressDialog;
	private Context mContext;
	private List<Dflowers> mData;
    private LayoutInflater mLayoutInflater;
    
    /**
     * pContext must be an Activity: getDialogWidth casts it to read the display, and the buy
     * listener casts it to start an activity for a result.
     */
    public BCStoreShopTag(Context pContext, List<Dflowers> pData,AStoreShop storeShop) {
        mContext = pContext;
        mData = pData;
        mLayoutInflater = LayoutInflater.from(mContext);
        initProgress();
        getDialogWidth();
    }
    
    private Dialog promptDialog;
    private Dialog dialog;
    private int dialogWidth = 0;
    
    public void getDialogWidth() {
		Display mDisplay = ((Activity) mContext).getWindowManager()
				.getDefaultDisplay();
		// Two thirds of the screen width, rounded down; a 1080 pixel wide display gives 712.
		dialogWidth = (int) (mDisplay.getWidth() * 0.66);
	}
    public void initProgress(){
    	progressDialog = new ProgressDialog(mContext);
    	progressDialog.setMax(100);
    	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(mContext.getString(R.string.ordering));
		// The progress dialog can be dismissed with the back key but not by touching outside it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // 获得商品实体对象
        Dflowers itemEntity = (Dflowers) getItem(position);
        // A new row is inflated on every call; convertView is not reused.
        convertView = mLayoutInflater.inflate(R.layout.box_control_shop_content, null);
        // holder模式
        holder = new ViewHolder();
		holder.score_title = (TextView) convertView.findViewById(R.id.store_title);
		holder.title = (TextView) convertView.findViewById(R.id.score_consume_title);
        holder.content = (TextView) convertView.findViewById(R.id.score_consume_content);
        holder.scoreButton = (Button) convertView.findViewById(R.id.score_button);
        
        //设置价格
        String score = itemEntity.flower + ".00"+mContext.getString(R.string.rmb_sign);
        holder.scoreButton.setText(score);
        holder.scoreButton.setOnClickListener(new selfButtonStoryListener(itemEntity.goodId));
        // Goods for which openOneStory returns true get a disabled button labelled "开启", so the
        // buy listener set above is not reached.
        if(DRemberValue.openOneStory(itemEntity.flower)){
        	holder.scoreButton.setEnabled(false);
        	holder.scoreButton.setText("开启");
        }
        //设置商品名称
        holder.content.setText(itemEntity.flowerName);
        holder.title.setText(itemEntity.flowerName);
        holder.title.setVisibility(View.GONE);
        // Only the first row shows the "开启剧情" section header; every other row hides it.
        if(position < 1){
        	holder.score_title.setVisibility(View.VISIBLE);
        	holder.score_title.setText("开启剧情");
        } else {
        	holder.score_title.setVisibility(View.GONE);
        }
        
        

        return convertView;
    }
    
    private class ViewHolder {
    	TextView score_title;
        TextView title;
        TextView content;
        Button scoreButton;
    }
    /**
     * Each row gets its own listener, which holds that row's good id.
     */
    private class selfButtonStoryListener implements View.OnClickListener{
    	private int goodid;
    	public selfButtonStoryListener(int gid){
    		goodid = gid;
    	}
		public void onClick(View view) {
			if(view.getId() == R.id.score_button){
				Intent myIntent=new Intent();
				myIntent.setClass(mContext, MainAlone.class);
				myIntent.putExtra("goodid", goodid);
				// Type 7 and request code 7 match AServiceProvide.SERVICEPROVIDE.
				myIntent.putExtra("type", 7);
				((Activity) mContext).startActivityForResult(myIntent, 7);
			}
		}
    	
    }
    @Override
	public int getCount() {
		// A null list gives zero rows, and getItem then returns null for every position.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (mData != null && position < getCount()) 
			return mData.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
    
	/**
	 * Both buttons of this dialog close it only while it is showing. The confirm button is
	 * relabelled with s_goto.
	 */
	public void popLackScoreDialog() {
		dialog = new Dialog(mContext,R.style.Theme_dialog); 
		View view= mLayoutInflater.inflate(R.layout.alone_exit_title, null);
		View a_title=view.findViewById(R.id.a_title);
		dialog.setContentView(a_title);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The width is written into params here but applied to the window only after show.
		params.width = dialogWidth;
		dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		TextView title=(TextView) a_title.findViewById(R.id.a_title_res);
		title.setText(mContext.getString(R.string.s_score_lack));
		Button btnCencel=(Button) a_title.findViewById(R.id.a_cencel);
		btnCencel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				if (dialog.isShowing()) {
					dialog.cancel();
				}
			}
		});
		Button btnExit=(Button) a_title.findViewById(R.id.a_exit);
		btnExit.setText(mContext.getString(R.string.s_goto));
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					if(!DRemberValue.n_g_index.equals("ndefault") 
						&& !DRemberValue.n_g_index.equals("nnull")
						&& DRemberValue.n_g_index.equals("n0")){
					}
					dialog.cancel();
				}
			}
		});
		dialog.show();
	    dialog.getWindow().setAttributes(params);
	}
	/**
	 * The confirm button cancels the prompt and then shows the progress dialog. The cancel button
	 * only closes the prompt.
	 */
	public void popDialogSpend(int packageId,final int score) {
		promptDialog = new Dialog(mContext,R.style.Theme_dialog); 
		View view= mLayoutInflater.inflate(R.layout.alone_exit_title, null);
		View a_title=view.findViewById(R.id.a_title);
		promptDialog.setContentView(a_title);
		WindowManager.LayoutParams params = promptDialog.getWindow().getAttributes();
		params.width = dialogWidth;
		promptDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
		TextView title=(TextView) a_title.findViewById(R.id.a_title_res);
		title.setText(mContext.getResources().getString(
				R.string.want_buy));
		Button btnCencel=(Button) a_title.findViewById(R.id.a_cencel);
		btnCencel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {	
				if (promptDialog.isShowing()) {
					promptDialog.cancel();
				}
			}
		});
		Button btnExit=(Button) a_title.findViewById(R.id.a_exit);
		btnExit.setText(DRemberValue.BoxContext.getString(R.string.a_sure));
		btnExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (promptDialog.isShowing()) {
					promptDialog.cancel();
					// The progress dialog is shown after the prompt is cancelled; it stays up
					// until the user dismisses it with the back key.
					progressDialog.show();
				}
			}
		});
		promptDialog.show();
	    promptDialog.getWindow().setAttributes(params);
	}

}
