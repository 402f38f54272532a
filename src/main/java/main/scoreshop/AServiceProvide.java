/*
 * Shows a purchase screen for one good and sends its payment through the payment helper that
 * matches the checked radio button. SetMakeLayout must run first: it stores the inflater, the
 * MainAlone activity and the good id, and adds the inflated layout. Init then looks up views
 * through that activity and fills the name and price from DRemberValue.dF. It also creates the
 * payment helpers that DRemberValue.packType allows and shows only the matching options. Checking
 * a radio button sets orderType, which getPayCode uses to pick a pay code and order uses to pick
 * the helper.
 */
package main.scoreshop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.HashMap;

import main.alone.MainAlone;
import main.box.data.DRemberValue;
import main.org_alone42342.st.R;
import main.rbrs.TempVar;
import main.sharetime.egame.EGameCTCC;
import main.sharetime.mm.IapMMorder;
import main.sharetime.woshop.CuccWoShop;

public class AServiceProvide extends RelativeLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 *  调用到支付界面
	 */
	public static final int SERVICEPROVIDE = 7;
	private LayoutInflater inflater;
	private Button back, order;
	private TextView storyName, storyPrice;
	private RadioButton cmcc, cucc, ctcc;
	private RelativeLayout cmccBtn, cuccBtn, ctccBtn;
	
	/**
	 * Stays -1 until a radio button is checked; 0 is cmcc, 1 is cucc and 2 is ctcc. At -1
	 * getPayCode returns "" and order matches no case, so nothing is paid.
	 */
	private int orderType = -1;
	private MainAlone mainAlone;
	
	/**
	 * Created in Init only when packType is 0 or 1, and cuccWoShop only when packType is 0 or 2.
	 */
	private IapMMorder iapMM;
	private int goodId;
	private CuccWoShop cuccWoShop;
	public AServiceProvide(Context context) {
		super(context);
	}
	/**
	 * Must be called before Init, because Init reads mainAlone. The layout is inflated without a
	 * parent and added to fill this view.
	 */
	public void SetMakeLayout(LayoutInflater inflat,MainAlone malone,int goodid){
		inflater=inflat;
		this.mainAlone=malone;
		goodId=goodid;
		RelativeLayout.LayoutParams temp_lay_x=new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT
				);
		LinearLayout choice=(LinearLayout) inflater.inflate(R.layout.alone_sp_choice, null);
		this.addView(choice,temp_lay_x);
	}
	public void  Init(){

		
		// Views are found on the activity rather than on this layout, so they resolve only once
		// this layout is part of the activity's window.
		back=(Button) mainAlone.findViewById(R.id.go_back_game);
		storyName=(TextView) mainAlone.findViewById(R.id.goods_name);
		storyPrice=(TextView) mainAlone.findViewById(R.id.goods_price);
		cmcc=(RadioButton) mainAlone.findViewById(R.id.cmcc_rb);
		cucc=(RadioButton) mainAlone.findViewById(R.id.cucc_rb);
		ctcc=(RadioButton) mainAlone.findViewById(R.id.ctcc_rb);
		order=(Button) mainAlone.findViewById(R.id.go_order);
		
		back.setOnClickListener(this);
		order.setOnClickListener(this);
		cmcc.setOnCheckedChangeListener(this);
		cucc.setOnCheckedChangeListener(this);
		ctcc.setOnCheckedChangeListener(this);
		
		storyName.setText(getStoryName());
		storyPrice.setText(getStoryPrice());
		
		// MM sdk 初始化
		if(DRemberValue.packType == 0 || DRemberValue.packType == 1){
			iapMM = new IapMMorder(mainAlone, this);
		}
		if(DRemberValue.packType == 0 || DRemberValue.packType == 2){
			cuccWoShop = new CuccWoShop(this);
		}
		if(DRemberValue.packType == 0 || DRemberValue.packType == 3){
			EgamePay.init(mainAlone);
		}
		cmccBtn = (RelativeLayout) mainAlone.findViewById(R.id.cmcc_btn);
		cmccBtn.setOnClickListener(this);
		cuccBtn = (RelativeLayout) mainAlone.findViewById(R.id.cucc_btn);
		cuccBtn.setOnClickListener(this);
		ctccBtn = (RelativeLayout) mainAlone.findViewById(R.id.ctcc_btn);
		ctccBtn.setOnClickListener(this);
		
		// Runs last because it needs the three option rows that were looked up just above.
		setLayout();
		
	}
	/**
	 * 不同区域不同显示
	 */
	public void setLayout() {
		// Every option is hidden first and then revealed by packType; a packType outside 0 to 3
		// leaves all options hidden.
		cmccBtn.setVisibility(View.GONE);
		cmcc.setVisibility(View.GONE);
		cuccBtn.setVisibility(View.GONE);
		cucc.setVisibility(View.GONE);
		ctccBtn.setVisibility(View.GONE);
		ctcc.setVisibility(View.GONE);
		if(DRemberValue.packType == 1){
			//移动区域
			cmccBtn.setVisibility(View.VISIBLE);
			cmcc.setVisibility(View.VISIBLE);
		}else if(DRemberValue.packType == 2){
			//联通区域
			cuccBtn.setVisibility(View.VISIBLE);
			cucc.setVisibility(View.VISIBLE);
		}else if(DRemberValue.packType == 3){
			ctccBtn.setVisibility(View.VISIBLE);
			ctcc.setVisibility(View.VISIBLE);
		}else if(DRemberValue.packType == 0){
			//全区
			cmccBtn.setVisibility(View.VISIBLE);
			cmcc.setVisibility(View.VISIBLE);
			cuccBtn.setVisibility(View.VISIBLE);
			cucc.setVisibility(View.VISIBLE);
			ctccBtn.setVisibility(View.VISIBLE);
			ctcc.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Tapping an option row clears the other two radios and checks its own, so only one stays
	 * selected. The check fires onCheckedChanged, which sets orderType.
	 */
	public void onClick(View view) {
		if(view.getId() == R.id.go_back_game){
			exit();
			
		}else if(view.getId() == R.id.go_order){
			order();
			
		}else if(view.getId() == R.id.cmcc_btn){
			cucc.setChecked(false);
			ctcc.setChecked(false);
			cmcc.setChecked(true);
		}else if(view.getId() == R.id.cucc_btn){
			cmcc.setChecked(false);
			ctcc.setChecked(false);
			cucc.setChecked(true);
		}else if(view.getId() == R.id.ctcc_btn){
			cmcc.setChecked(false);
			cucc.setChecked(false);
			ctcc.setChecked(true);
		}
	}
	
	/**
	 * Example: with orderType 1 and a dF entry for goodId whose cuccPaycode is not empty,
	 * cuccWoShop.Pay is called. An empty code instead shows a "商品无效" toast.
	 */
	private void order(){
		
		String payCode = getPayCode();
		switch (orderType) {
		case 0:
			if(!payCode.equals("")){
				iapMM.order(mainAlone, payCode);				
			}else {
				Toast.makeText(mainAlone, "商品无效", Toast.LENGTH_SHORT).show();
			}
			break;

		case 1:
			if(!payCode.equals("")){
				cuccWoShop.Pay(mainAlone, payCode);
			}else {
				Toast.makeText(mainAlone, "商品无效", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			//China Telecom  Play
			if(!payCode.equals("")){
				// The telecom path takes a map rather than a bare code, holding the pay code under
				// toolsAlias and the good name under toolsDesc.
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", payCode);          
		        payParams.put("toolsDesc", getStoryName());
		        EGameCTCC.Pay(mainAlone, payParams, this);
			}else {
				Toast.makeText(mainAlone, "商品无效", Toast.LENGTH_SHORT).show();
			}
		default:
			break;
		}
	}
	/**
	 * Scans the whole list without stopping, so if several entries share goodId the last one wins.
	 * No match, or an orderType of -1, returns "".
	 */
	private String getPayCode(){
		String code = "";
		for (int i = 0; i < DRemberValue.dF.size(); i++) {
			if(goodId == DRemberValue.dF.get(i).goodId){
				switch (orderType) {
				case 0:
					code = DRemberValue.dF.get(i).cmccPaycode;
					break;
				case 1:
					code = DRemberValue.dF.get(i).cuccPaycode;
					break;
				case 2:
					//China Telecom Play
					code = DRemberValue.dF.get(i).ctccPaycode;
					break;
				default:
					break;
				}
				
			}
		}
		return code;
	}
	
	private String getStoryName(){
		String name = "";
		for (int i = 0; i < DRemberValue.dF.size(); i++) {
			if(goodId == DRemberValue.dF.get(i).goodId){
				name = DRemberValue.dF.get(i).flowerName;
			}
		}
		return name;
	}
	/**
	 * Example: an entry whose flower is 6 gives "6.00元". If no entry matches, the price stays "".
	 */
	private String getStoryPrice(){
		String price = "";
		for (int i = 0; i < DRemberValue.dF.size(); i++) {
			if(goodId == DRemberValue.dF.get(i).goodId){
				price = DRemberValue.dF.get(i).flower + ".00元";
			}
		}
		return price;
	}
	/**
	 * Marks the result as cancelled, then finishes and removes the last activity in
	 * TempVar.allActivities. An empty list makes the index -1 and throws.
	 */
	public void exit() {
		mainAlone.setResult(Activity.RESULT_CANCELED);
		TempVar.allActivities.get(TempVar.allActivities.size()-1).finish();
		TempVar.allActivities.remove(TempVar.allActivities.size()-1);
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
		
		// Unchecked events are ignored, so orderType keeps the last option that was checked.
		if(isChecked == true){
			if(buttonView.getId() == R.id.cmcc_rb){
				orderType = 0;
			}else if(buttonView.getId() == R.id.cucc_rb){
				orderType = 1;
			}else if(buttonView.getId() == R.id.ctcc_rb){
				orderType = 2;
			}
		}
	}
}
