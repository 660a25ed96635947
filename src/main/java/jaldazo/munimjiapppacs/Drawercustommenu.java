/*
 * Supplies the navigation drawer rows from SecondMainscreen.MenuName1 and pairs each label with
 * the icon at the same index of SecondMainscreen.Image, so Image needs an entry for every label.
 * Each getView call inflates a new drawermenufile row. Labels get the bold lohittf face when
 * CheckLan is 0.
 */
package jaldazo.munimjiapppacs;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jaldazo.munimjipacs.R;

public class Drawercustommenu extends ArrayAdapter<String> 
{

	Context context;
	private LayoutInflater inflater=null;

	public Drawercustommenu(Context context, int resource) 
	{
		
		super(context, resource,SecondMainscreen.MenuName1);
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MainActivity.setTypeFaceView(context);
	}


	public View getView(final int position, View convertView, ViewGroup parent)
	{

		View view			=	inflater.inflate(R.layout.drawermenufile, parent, false);
		TextView Itemtext	=	(TextView) view.findViewById(R.id.menuname); 
		ImageView ItemImg	=	(ImageView) view.findViewById(R.id.menuimg);
		if(MainActivity.CheckLan	==	0)
			Itemtext.setTypeface(MainActivity.lohittf,Typeface.BOLD);
		Itemtext.setText(SecondMainscreen.MenuName1[position]);
		ItemImg.setImageResource(SecondMainscreen.Image[position]);

		return view;
	}
}
