package a.d.p.a;

import a.d.p.App;
import a.d.p.MainActivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * One category's wallpapers as a grid: the images of App.aniData.d[pos], each loaded from its URL.
 */
public class GridFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] urls = App.aniData.d[getArguments().getInt("pos")].d;
        GridView grid = new GridView(getContext());
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), 0, urls) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(getContext());
                    // Cells are a third of the screen wide and half of it high: portrait, as wallpapers are.
                    image.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, MainActivity.SCREEN_WIDTH / 2));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Picasso.with(getContext()).load(getItem(position)).into(image);
                return image;
            }
        });
        return grid;
    }
}
