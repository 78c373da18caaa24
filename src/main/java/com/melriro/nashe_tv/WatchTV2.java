/*
 * Plays a TV channel by loading a local HTML player page from the app's assets into a WebView. The
 * launching intent's "name" extra picks the first page, and options-menu picks switch it later.
 * onCreate loads the page, shows a first-run dialog unless a saved flag says not to, builds
 * parallel channel name and icon lists for the menu, and prepares a banner asker. The lifecycle
 * methods hold a screen wake lock and run the WebView and the asker only between onResume and
 * onPause.
 */
package com.melriro.nashe_tv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

import ru.wapstart.plus1.sdk.Plus1BannerAsker;
import ru.wapstart.plus1.sdk.Plus1BannerRequest;
import ru.wapstart.plus1.sdk.Plus1BannerView;

public class WatchTV2 extends Activity {
WebView webView;
public static final int IDM_ZOOM_IN = 101;
public static final int IDM_ZOOM_OUT = 102;
String name;
private PowerManager.WakeLock wl; // заснуть не даст
SharedPreferences mSettings;									//сохраняем настройки
    public static final String APP_BUFFER_KEY = "buffer";
    public static final String TIME_M = "time_m";
    public static final String TIME = "time";
    public static final String LANG = "language";
    public static final String ID_TV = "name";
    String buffer = "5", language, time, time_m;// время буфферизации берется в настройках
    public static final String APP_PREFERENCES = "settings"; 	//настрйки
    public static final String APP_PREFERENCES_BUFFER = "5";

	int width = 0;
	int height = 0;
	/**
	 * Stays 0 until the user presses the negative button of the first-run dialog; it is stored in
	 * this activity's own preferences, not the default ones that hold the buffer.
	 */
	private int iShows = 0;
	public ArrayList<Integer> listIcon;
	public ArrayList<String> listName;
    Plus1BannerView bannerView;
    private Plus1BannerAsker asker;


public void onCreate(Bundle savedInstanceState){	//настраиваем все при открытии
	super.onCreate(savedInstanceState);
	setContentView(R.layout.tv);
	try{
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// A dim-screen lock keeps the display from sleeping while a channel plays; a failure here
		// is ignored. It is not reference-counted, so the one release in onPause frees it.
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wl.setReferenceCounted(false);
		wl.acquire();
	} catch (Exception e){}
	mSettings = PreferenceManager.getDefaultSharedPreferences(this);
	// Falls back to "5" from APP_PREFERENCES_BUFFER when no buffer value was saved in the default
	// shared preferences.
	buffer = mSettings.getString(APP_BUFFER_KEY, APP_PREFERENCES_BUFFER);
	
	Intent in_ext = getIntent();
    Bundle arguments = in_ext.getExtras();
    name = arguments.getString(ID_TV);
	
    
    Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); //берем размеры экрана
	display.getWidth();
	display.getHeight();

	webView = findViewById(R.id.webview);
	webView.setWebViewClient(new HelloWebViewClient());
	webView.getSettings().setJavaScriptEnabled(true);
	// The WebView sends this desktop user agent string with the page's requests.
	webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US)");
	String urls = "file:///android_asset/player"+name+".html";
	webView.loadUrl(urls);
	// Must run before the iShows check below; otherwise the field is still 0 and the dialog would
	// appear on every launch.
	LoadPreferences();												//проверяем сохраненные настройки	
	if(iShows == 0){dialogPreload();}
	// Runs in onCreate so both lists exist before onCreateOptionsMenu walks them.
	prepareList();
	
	bannerView = findViewById(R.id.plus1BannerView);
	// The banner uses application id 6613 and a timeout of 10; the asker is started in onResume
	// and stopped in onPause.
	asker = new Plus1BannerAsker(Plus1BannerRequest.create()
	.setApplicationId(6613), 
	bannerView.enableAnimationFromTop()
	.enableCloseButton())
	.setTimeout(10);
}

/**
 * The two lists are parallel by index, 20 entries each, so index i pairs name i with drawable
 * ru(i+1); adding a channel needs an entry in both at the same position.
 */
public void prepareList() {//заполняем массив каналов

	listName = new ArrayList<String>();
	listName.add("Первый");
	listName.add("НТВ");
	listName.add("Россия 1");
	listName.add("Россия 2");
	listName.add("СТС");
	listName.add("Рен");
	listName.add("Перец");
	listName.add("5 Канал");
	listName.add("MTV Ru");
	listName.add("Муз ТВ");
	listName.add("ТВ 3");
	listName.add("Домашний");
	listName.add("ТВ центр");
	listName.add("Звезда");
	listName.add("Россия 24");
	listName.add("Disney");
	listName.add("Россия К");
	listName.add("Ру ТВ");
	listName.add("Карусель");
	listName.add("Bridge");
	
	listIcon = new ArrayList<Integer>();
	listIcon.add(R.drawable.ru1);
	listIcon.add(R.drawable.ru2);
	listIcon.add(R.drawable.ru3);
	listIcon.add(R.drawable.ru4);
	listIcon.add(R.drawable.ru5);
	listIcon.add(R.drawable.ru6);
	listIcon.add(R.drawable.ru7);
	listIcon.add(R.drawable.ru8);
	listIcon.add(R.drawable.ru9);
	listIcon.add(R.drawable.ru10);
	listIcon.add(R.drawable.ru11);
	listIcon.add(R.drawable.ru12);
	listIcon.add(R.drawable.ru13);
	listIcon.add(R.drawable.ru14);
	listIcon.add(R.drawable.ru15);
	listIcon.add(R.drawable.ru16);
	listIcon.add(R.drawable.ru17);
	listIcon.add(R.drawable.ru18);
	listIcon.add(R.drawable.ru19);
	listIcon.add(R.drawable.ru20);

	}

/**
 * The positive button only closes the dialog, so it returns on the next launch; the negative
 * button stores iShows=1 to suppress it. Being non-cancelable, the dialog can only be closed with
 * one of these buttons.
 */
public void dialogPreload(){ //диалог первого запуска
	AlertDialog.Builder adb =new AlertDialog.Builder(this);
	adb.setMessage(getResources().getText(R.string.warn_text)).setIcon(android.R.drawable.ic_dialog_info)
	.setTitle(getResources().getText(R.string.warn));
	adb.setPositiveButton(getResources().getText(R.string.warn1), new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
		}
	});
	adb.setNegativeButton(getResources().getText(R.string.warn2), new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int id) {
			SavePreferences("iShows", 1);
		}
	});
	adb.setCancelable(false);
	adb.create();
	adb.show();
		
	}


@Override
public boolean onCreateOptionsMenu(Menu menu){
	// Item ids start at 1, so list index 0 ("Первый") gets id 1 and maps to player1.html.
	for(int i=0;i<listName.size();i++){
		menu.add(0, i+1, 0, listName.get(i)).setIcon(listIcon.get(i));
		}
	return super.onCreateOptionsMenu(menu);
	}
@Override
public boolean onOptionsItemSelected(MenuItem item){ //загрузка канала из меню
		   // For example, picking "СТС" (index 4, id 5) loads player5.html.
		   String urls = "file:///android_asset/player"+item.getItemId()+".html";
		   webView.loadUrl(urls);
		   return true;
	
}

protected void onResume() {	//функция воспоминания
	super.onResume();
	wl.acquire();
	webView.onResume();
  	asker.start();
}


protected void onPause(){//освобождение памяти при паузе
	super.onPause();
	try{
		webView.stopLoading();
		// The lock is not reference-counted, so one release frees it however many times onResume
		// acquired it; the catch swallows any failure here.
		wl.release();
		webView.onPause();
	} catch (Exception e){}
    asker.stop();
}
@Override
protected void onDestroy() { //освобождение памяти при остановке
	super.onDestroy();
	try{
		webView.stopLoading();
		webView.destroy();
		// The catch keeps a failure in any of these three steps from propagating out of onDestroy.
		wl.release();
	} catch (Exception e){}
}
    
/**
 * Writes go to this activity's private preferences, and commit() saves them synchronously.
 */
private void SavePreferences(String key, int value){//сохранение настроек
    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putInt(key, value);
    editor.commit();
    Log.d("LOG_TAG", key +" / " +value);
    }

private void LoadPreferences(){
    SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
    iShows = sharedPreferences.getInt("iShows", 0);
    }

public class HelloWebViewClient extends WebViewClient 
{ 
@Override 
public boolean shouldOverrideUrlLoading(WebView view, String url) 
{ 
// Loads followed links inside this same WebView; returning true marks the URL as handled here.
view.loadUrl(url); 
return true; 

}}

}
