/*
 * Shows one schedule entry for a department as a booking form and sends the booking.
 * renderContentView reads the department, hospital id and schedule from the incoming JSON, fills a
 * one-row date/slot table whose slot cell opens a grid popup of times, fills a time spinner, and
 * requests the patient list whose items feed initSpinner. onClick checks that a patient was
 * picked, builds the request from the time spinner position and shData, and opens the success
 * screen with the response plus cost and hospital id. Adding a patient goes through an activity
 * started with request code 1, whose returned patient is appended to patientAdapter.
 */
package com.wellebex.bzyxyfsyy.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectHttpErr;
import com.android.pc.ioc.inject.InjectHttpOk;
import com.android.pc.ioc.internet.ResponseEntity;
import com.android.pc.utilsplus.CloudUtils;
import com.android.pc.utilsplus.MessageUtils;
import com.wellebex.bzyxyfsyy.R;
import com.wellebex.bzyxyfsyy.activity.depart.RegDoctorBaseActivity;
import com.wellebex.bzyxyfsyy.activity.patient.AddPatientActivity;
import com.wellebex.bzyxyfsyy.adapter.TableAdapter;
import com.wellebex.bzyxyfsyy.application.UrlConfig;
import com.wellebex.bzyxyfsyy.fragment.TableFragment;
import com.wellebex.bzyxyfsyy.manager.CommonManager;
import com.wellebex.bzyxyfsyy.util.TypedAdapter;
import com.wellebex.medclientengine.handler.JsonResultHandler;
import com.wellebex.medclientengine.object.DepartmentData;
import com.wellebex.medclientengine.object.PatientData;
import com.wellebex.medclientengine.object.ScheduleData;
import com.medutilities.BaseUtil;
import com.medutilities.JsonUtils;
import com.medutilities.PixValue;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自主预约挂号
 */
public class RegistrationTimeActivity extends RegDoctorBaseActivity 
{
	private boolean is_goodAt=false;
	private CheckBox radioCheckBox;
	private Spinner mSpinner;
	/**
	 * Set by the patient spinner; it is null while the prompt row is selected, which onClick
	 * treats as no patient chosen.
	 */
	private PatientData mPatient;
	private TextView tv_reg_date,datashow;
	private Spinner spinner_choose_time;
	private String hospId;
	
	/**
	 * Slot picked in the popup grid; only the table's slot column reads it.
	 */
	private ScheduleData.Index mCurIndex;
	private PopupWindow mPop;
	
	private ScheduleData shData;
	/**
	 * Same list as shData.getIndexes(), so position i in the time spinner maps to element i here.
	 */
	private List<ScheduleData.Index> indexes;
	/**
	 * Built in initSpinner once the patient request succeeds; onActivityResult appends to it.
	 */
	private ArrayAdapter<PatientData> patientAdapter;

	private TextView needToKnow;
	@SuppressWarnings("unchecked")
	@Override
	public void renderContentView(Bundle savedInstanceState,JSONObject json) 
	{
		addMainView(R.layout.go_reg_next);

		// All later reads (dep, hid and the schedule fields) use the parsed object, not the raw
		// argument.
		json =CommonManager.parseToData(json);

		depData = new DepartmentData(JsonUtils.getJson(json, "dep"));
		mSpinner=(Spinner) findViewById(R.id.spinner_choose_patient);
		spinner_choose_time=(Spinner) findViewById(R.id.spinner_choose_time);
		tv_reg_date =(TextView)findViewById(R.id.tv_reg_date);
		hospId = JsonUtils.getStr(json, "hid");
		TextView cate_name =(TextView)findViewById(R.id.cate_name);
		if(cate_name != null)
			cate_name.setText("普通门诊");
		TextView hos_name =(TextView)findViewById(R.id.hos_name);
		if(hos_name != null)
			hos_name.setText(depData.getName());
		TextView cate_doc_skill =(TextView)findViewById(R.id.cate_doc_skill);
		if(cate_doc_skill != null)
			cate_doc_skill.setText("掌上滨医");
		shData = ScheduleData.parseScheduleData(json);
		mTable.setAdapter(getTableAdapter(shData));
		// Drops the first five characters of the schedule date and appends a space and the day
		// text; column 0 of the table builds the same string.
		String strDate = new StringBuilder(shData.getDate().substring(5)).append(' ').append(shData.getDay()).toString();
		tv_reg_date.setText(strDate);
		List<String> strTime = new ArrayList<String>();
		indexes = shData.getIndexes();
		
		for(int i=0;i<indexes.size();i++){
			strTime.add(indexes.get(i).getTime());
		}
		//重写getDropDownView方法，下拉项使用grid_item布局  
		spinner_choose_time.setAdapter(new ArrayAdapter<String>(this, 0, strTime)   
		{  
		      
		    @Override  
		    public String getItem(int position)   
		    {  
		        return super.getItem(position);  
		    }  
		      
		    @Override  
		    public View getDropDownView(int position, View convertView, ViewGroup parent)   
		    {  
		        // The resource id 0 given to the adapter is never inflated, because both the
		        // closed view and the list rows are built here from grid_item.
		        TextView text = (TextView) getLayoutInflater().inflate(R.layout.grid_item, parent, false);  
		        text.setPadding((int)PixValue.dip.valueOf(8), 0, 0, 0);  
		          
		        String str = getItem(position);  
		          
		        text.setText(str);  
		        return text;  
		    }  
		    @Override  
		    public View getView(int position, View convertView, ViewGroup parent)   
		    {  
		        return getDropDownView(position, convertView, parent);  
		    }  
		      
		    @Override  
		    public boolean isEnabled(int position)   
		    {  
		        // Rows whose time string is null can't be chosen.
		        return getItem(position) != null;  
		    }  
		}); 
		
		JSONObject params = new JSONObject();	
		// The request takes an empty params object; on success its items array becomes the patient
		// spinner, otherwise its msg text is shown.
		String url = UrlConfig.getRequestUrl(mThis, 1029,params);
		CloudUtils.sendGetRequest(url, true, mThis,
				new JsonResultHandler() 
		{
			@InjectHttpOk
			protected void onsuccess(ResponseEntity re)
			{
				JSONObject json = re.getResponse();
				if (re.isSuccessResult()) 
				{
					JSONArray jsonArray =JsonUtils.getJsonArray(json, "items");
					initSpinner(jsonArray);
				}
				else {
					MessageUtils.showMessage(mThis, JsonUtils.getStr(json, "msg"));
				}
			}
			
			@InjectHttpErr
			protected void onfail(ResponseEntity re) {
				MessageUtils.showMessage(mThis,getResources().getString(R.string.request_fail));
			}
		});
		needToKnow =(TextView)findViewById(R.id.dep_register_need_to_know_detail);
		if(needToKnow!=null){
			// LinkMovementMethod is what lets the ClickableSpan below receive taps.
			needToKnow.setMovementMethod(LinkMovementMethod.getInstance());
			String str_in_span = "我已阅读并同意《预约须知》";
			SpannableString ss = new SpannableString(str_in_span);
			// 我已阅读并同意 is seven characters, so en_start is 7: characters 0 to 6 are greyed and 7 to
			// the end form the link that opens the notice screen.
			int en_start=str_in_span.indexOf('《');
			 ss.setSpan(new ForegroundColorSpan(0x55000000), 0, en_start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			 ss.setSpan(new ClickableSpan() {
			      @Override
			      public void onClick(View widget) 
			      {
						openActivity(makeStyle(HospitalRegisterIntroActivity.class, 0, "预约须知", "back", "返回", null, null), null);
			      }
			 }, en_start, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			needToKnow.setText(ss);
		}		
	}

	@Override
	protected void clickRightButton(View v) {
		// The right title button returns to the main screen.
		CommonManager.gotoMain(mThis); 	
	}

	TableAdapter getTableAdapter(final ScheduleData sd)
	{
		// One dp rounded to pixels; it is both the padding and the gap between cells, so the
		// 0x33000000 grid background shows through as thin lines.
		final int border = Math.round(PixValue.dip.valueOf(1));
		final GridView popContent = new GridView(mThis);
		// The fourth argument true makes the popup focusable; its width is set later in onCreate
		// to match the date area.
		mPop = new PopupWindow(popContent, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popContent.setNumColumns(3);
		popContent.setPadding(border, border, border, border);
		popContent.setHorizontalSpacing(border);
		popContent.setVerticalSpacing(border);
		popContent.setCacheColorHint(Color.TRANSPARENT);
		popContent.setSelector(new ColorDrawable());
		popContent.setBackgroundColor(0x33000000);
		popContent.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Stores the chosen slot, redraws the slot column (1) so it shows the new
				// time, then closes the grid.
				mCurIndex = (ScheduleData.Index)parent.getItemAtPosition(position);
				mTable.invalidate(1);
				mPop.dismiss();
			}
		});

		mPop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mTable.setOnCellClickListener(new TableFragment.OnCellClickListener() 
		{
			@Override
			public void onCellClick(View v, int row, int column) 
			{
				
				// Opens the grid under the table view, raised by one pixel; isCellEnable limits
				// this to the slot column.
				mPop.showAsDropDown(mTable.getView(), 0, -1);
			}
		});
		
		popContent.setAdapter(new TypedAdapter<ScheduleData.Index>(sd.getIndexes())
		{
			
			@Override
			public int getCount() 
			{
				// With 7 slots and 3 columns, 7 % 3 is 1, so the count becomes (2 + 1) * 3 = 9 and
				// positions 7 and 8 are filler cells with no slot.
				int count = super.getCount();
				int column = popContent.getNumColumns();
				// 补齐到整行
				if (count % column != 0)
					count = ((count / column) + 1)* column;
				return count;
			}

			@Override
			protected int getType(int position)
			{
				// One view type, so every cell uses the same TextView layout.
				return 0;
			}

			@Override
			protected int getTypeCount() {
				return 1;
			}

			@Override
			protected View getTypedView(int position, int type,ViewGroup parent) 
			{
				TextView tv = (TextView) RegistrationTimeActivity.this.getLayoutInflater().inflate(R.layout.grid_item, parent, false);
				tv.setTextSize(16);
				tv.setGravity(Gravity.CENTER);
				tv.setPadding(10, 10, 10, 10);
				return tv;
			}

			@Override
			protected void getTypedViewValue(ViewGroup parent, View typedView,int position, int type) 
			{
				TextView tv = (TextView) typedView;
				ScheduleData.Index item = getItem(position);
				if (item != null)
				{
					tv.setText(item.time);
					// Taken slots stay visible but are drawn disabled.
					tv.setEnabled(!item.hasTaken);
				} else 
				{
					// Filler cells get a white, empty view so the padded last row looks complete.
					tv.setBackgroundColor(Color.WHITE);
					tv.setText(null);
				}
			}

			@Override
			public boolean isEnabled(int position)
			{
				ScheduleData.Index i = getItem(position);
				// Filler cells and taken slots are disabled, so onItemClick only receives free
				// slots.
				return i != null && !i.hasTaken;
			}
		});

		return new TableAdapter()
		{
			// One row with two columns: the date cell and the slot cell.
			private String[] title = { "日期", "时段" };

			@Override
			public int getRows() {
				return 1;
			}

			@Override
			public int getColumns() {
				return title.length;
			}

			@Override
			public CharSequence getTitle(int column) 
			{
				 return (column >= 0 && column < getColumns()) ? title[column]: null;
			}

			@Override
			public CharSequence getValue(int row, int column) 
			{
				CharSequence source = null;
				switch (column)
				{
					case 0:
						// Same text as the header date line; the bold span covers everything
						// before the first space, which is the shortened date.
						source = new StringBuilder(sd.getDate().substring(5)).append(' ').append(sd.getDay()).toString();
						SpannableString s = new SpannableString(source);
						s.setSpan(new StyleSpan(Typeface.BOLD), 0, source.toString().indexOf(' '), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						source = s;
						break;
					
					case 1:
						// Shows a prompt until a slot is picked in the popup.
						if (mCurIndex == null)
							source = "选择时段";
						else
							source = mCurIndex.time;
						break;
					
					default:
						if (mCurIndex != null)
							source = "第" + mCurIndex.getIndex() + "号";
				}

				if (source != null)
				{
					SpannableString s = new SpannableString(source);
					// Every non-null cell value is drawn at 80% size.
					s.setSpan(new RelativeSizeSpan(0.8f), 0, source.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					source = s;
				}
				return source;
			}

			@Override
			public int getRowHighlight(int row) {
				return row == -1 ? getResources().getColor(R.color.mui_leftdrawer_bg): 0;
			}

			@Override
			public int getColumnHighlight(int column) {
				return 0;
			}

			@Override
			public boolean isCellEnable(int row, int column) {
				// Only the slot column reacts to clicks, so the date cell never opens the popup.
				return column == 1;
			}
			
		};
	}
	void hidePop()
	{
		// Reads the spinner's private mPopup field by reflection and calls its dismiss method to
		// close the drop-down list.
		Object obj = BaseUtil.getFieldValue(mSpinner, "mPopup");
		BaseUtil.invokeMethod(obj, "dismiss", null);
	}
	
	private void initSpinner(JSONArray jsonArray)
	{
		List<PatientData> ptData = new ArrayList<PatientData>();
		// An empty or missing array still leads to an adapter, so the spinner then shows just the
		// prompt and the add row.
		if( jsonArray == null || jsonArray.length() == 0)
		{
			MessageUtils.showMessage(mThis, "没有就诊人记录！");
		}
		else
		{
			for (int i = 0; i < jsonArray.length();i++)
			{
				JSONObject jo = (JSONObject) jsonArray.opt(i);
				
				PatientData patientData = new PatientData(jo);
				ptData.add(patientData);
			}
		}
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{
				// getItem maps the prompt and add rows to null, so the initial selection at
				// position 0 leaves mPatient null.
				mPatient = (PatientData) parent.getItemAtPosition(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

		});
		// 首项为提示，末项为“添加”按钮
		patientAdapter = new ArrayAdapter<PatientData>(RegistrationTimeActivity.this, 0,ptData)
		{
			 
			@Override
			public int getCount() 
			{
				// With 3 patients the count is 5: position 0 is the prompt, 1 to 3 are patients 0
				// to 2 through getItem's minus-one shift, and 4 is the add row.
				return super.getCount() + 2;
			}
			@Override
			public View getDropDownView(int position, View convertView,ViewGroup parent) 
			{
				TextView text;
				// The last position is checked first so the add row never goes through getItem.
				if (position ==getCount() - 1)
				{
					text = (TextView) getLayoutInflater().inflate(R.layout.spinner_btn_item, parent, false);
					text.setText("添加");
				}
				else
				{
					text = (TextView) getLayoutInflater().inflate(R.layout.grid_item, parent, false);
					text.setPadding((int) PixValue.dip.valueOf(8), 0, 0, 0);
					if (position == 0)
						text.setText("选择就诊人");
					else
					{
						text.setText(getItem(position).getName());
					}
				}

				return text;
			}
			@Override
			public PatientData getItem(int position) {
				// Positions outside 1 to getCount() - 2 return null instead of reaching the
				// backing list.
				return position > 0 && position < getCount() - 1 ? super.getItem(position - 1): null;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getDropDownView(position, convertView, parent);
			}

			@Override
			public boolean isEnabled(int position) {
				// The prompt and add rows report disabled, so they can't be selected from the
				// list.
				return getItem(position) != null;
			}
		};
		mSpinner.setAdapter(patientAdapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the add-patient launch in onClick.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null)
		{
			PatientData p = (PatientData) data.getSerializableExtra("data");
			// add appends to the adapter's list, so the count grows by one and the new patient
			// appears just above the add row.
			patientAdapter.add(p);
		}
	}

	@SuppressWarnings("unused")
	@Override
	public void onClick(final View v) 
	{
		int id = v.getId();
		if (id == R.id.btn_ensure_reg)
		{

			// With no time slots this is -1, so indexes.get throws below and the catch shows the
			// booking failure message.
			final int index =spinner_choose_time.getSelectedItemPosition();
			if(mPatient == null)
			{
				MessageUtils.showMessage(this, "请选择就诊人");
				return;
			}
			else 
			{
				
				try
				{
					// params is sent empty; the booking data goes in the POST body jo.
					JSONObject params = new JSONObject();
					JSONObject jo = new JSONObject();
					JSONObject expect = new JSONObject();
					// Slot index and time come from the time spinner's position, not from
					// mCurIndex picked in the table popup.
					expect.put("index", indexes.get(index).getIndex());
					expect.put("time",indexes.get(index).getTime());
					expect.put("id",shData.getID());
					expect.put("date", shData.getDate());
					jo.put("hid", hospId);
					jo.put("expect", expect );
					jo.put("patient", mPatient.toJson());
					String url = UrlConfig.getRequestUrl(mThis, 1024,params );
					CloudUtils.sendPostRequest(url, jo, true, mThis,new JsonResultHandler() 
					{
						@InjectHttpOk
						protected void onsuccess(ResponseEntity re)
						{
							JSONObject json = re.getResponse();
							//加入费用
							JsonUtils.put(json, "cost", shData.getCost());
							if (re.isSuccessResult()) 
							{
								// The hospital id rides along so the success screen can read it
								// from the same JSON.
								JsonUtils.put(json, "hid", hospId);
								openActivity(makeStyle(RegSuccessActivity.class, 0, "预约成功", "back", "返回", null, null), json.toString());
										
							}
							else 
							{
								try {
									// A failure result without a msg field throws here and falls
									// back to the generic failure text.
									MessageUtils.showMessage(mThis, json.getString("msg"));
								} catch (JSONException e) {
									e.printStackTrace();
									MessageUtils.showMessage(mThis, "预约失败！");
								}
							}
						}
						@InjectHttpErr
						protected void onfail(ResponseEntity re) 
						{
							JSONObject json =re.getResponse();
							String errmsg = JsonUtils.getStr(json, "msg");
							// Falls back to the generic failure text when the error response has
							// no msg.
							MessageUtils.showMessage(mThis, errmsg != null ? errmsg: "预约失败！");
						}
						
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception while building the request, including a bad spinner position,
					// ends here instead of sending anything.
					MessageUtils.showMessage(mThis, "预约失败！");
					
				}
				
			
				
			}
		}
		else if(id==R.id.btn){
			// 添加就诊人
			openActivityForResult(1,makeStyle(AddPatientActivity.class, 0,"添加就诊人", "back", "返回", null, "添加"),null);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The listener runs just before the first draw, when the date area has its measured width.
		final View v = findViewById(R.id.date_frag);
		v.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() 
		{

					@Override
					public boolean onPreDraw() 
					{
						// 弹出框宽度与日期区域一致
						if (mPop != null)
							mPop.setWidth(v.getWidth());
						// Removed after the first pass so the width is set once; returning false
						// cancels that draw pass so the next frame uses the new width.
						v.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				});
	}
}
