/*
 * Supplies the pages of a ViewPager, one per drawable id in imageIds. Each page is inflated from
 * viewpager_itembg and shows its image above a label. The label is styled with a masked button
 * background, the RevueBT font and a tiled text shader. Each label gets an ItemClickListener that
 * carries this adapter and the page position, so the click handler reads imageIds and the
 * Back_Selection activity through this adapter.
 */
package com.tortatix.weatherclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class BackgroundPagerAdapter extends PagerAdapter
{

	Context context;
	LayoutInflater inflater;
	/**
	 * Page count and page images both come from this array; entry 0 is treated as the gallery-pick
	 * item by ItemClickListener.
	 */
	int[] imageIds;
	final Back_Selection selection;
	
	public BackgroundPagerAdapter(Back_Selection selection,Context context, int [] imageIds )
	{
		this.selection = selection;
		this.context=context;
		this.imageIds=imageIds;
	}
	
    @Override
    public final int getCount() 
    {   	
        return imageIds.length;
    }

    @Override
    @SuppressLint("NewApi")
	public final Object instantiateItem(ViewGroup container, int position) 
    {

    	// The inflater is fetched again on every page instantiation and kept in the field.
    	inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	final View itemView = inflater.inflate(R.layout.viewpager_itembg, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.flag);
        final TextView textview = (TextView)itemView.findViewById(R.id.imageView1);
		// The label background is the button image shaped by maskBitmap, using the tile
		// bitmap.
		Bitmap btmap = Back_Selection.maskBitmap(BitmapFactory.decodeResource(selection.context.getResources(), R.drawable.cheetah_tile1), BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_back));
        
        textview.setBackground(new BitmapDrawable(selection.getResources(), btmap));
		Typeface typeFace=Typeface.createFromAsset(selection.getAssets(),"RevueBT.ttf");
		textview.setTypeface(typeFace);
		// The same tile bitmap is decoded again here and repeated in both directions, so the
		// label's glyphs are filled with the tile pattern instead of a flat colour.
		Bitmap bitmap = BitmapFactory.decodeResource(selection.getResources(), R.drawable.cheetah_tile1);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		textview.getPaint().setShader(shader);
        imageView.setImageResource(imageIds[position]);
        // Each page gets its own listener holding its position, so a click knows which image was
        // chosen without any lookup.
        textview.setOnClickListener(new ItemClickListener(this,position));   
        container.addView(itemView);
        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem casts the key back to a View.
        return itemView;
    }

    /** Removes the page view that instantiateItem added. */
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) 
    {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {    	
        return view == object;
    }
}
