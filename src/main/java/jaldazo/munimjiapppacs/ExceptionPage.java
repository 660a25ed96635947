/*
 * Shows a fixed error message with a restart button; the shown screens open this page when a setup
 * step throws. Pressing the button finishes this page and then starts MainActivity. The page has
 * no title bar and ignores what went wrong, so it shows the same text for every failure.
 */
package jaldazo.munimjiapppacs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jaldazo.munimjipacs.R;

public class ExceptionPage extends Activity implements OnClickListener 
{
	TextView txtexception;
	Button restart;
	ImageView exceptionimage;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.exceptionpage);
		restart = (Button) findViewById(R.id.btnrestart);
		exceptionimage = (ImageView) findViewById(R.id.imageView1);
		txtexception   = (TextView) findViewById(R.id.txtexception);
		txtexception.setText("Oops...Something goes  wrong......!");
		restart.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
		startActivity(new Intent(getApplicationContext(),MainActivity.class));
	}
}
