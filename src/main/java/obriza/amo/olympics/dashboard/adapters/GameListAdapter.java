/*
 * Lists the games in a GameListingResponse, one row per game with its image and name. Every
 * lookup, both count and item, goes to response.getGameList(), so that list must be non-null.
 * getView reuses a recycled row when one is passed in, finds the image and text views, then has
 * Glide load the game's template path into the image asynchronously while the name is set
 * directly.
 */
package obriza.amo.olympics.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import obriza.amo.olympics.R;
import obriza.amo.olympics.domainmodels.responsemodel.gameListing.GameList;
import obriza.amo.olympics.domainmodels.responsemodel.gameListing.GameListingResponse;

public class GameListAdapter extends BaseAdapter {

    private Context mContext;
    private GameListingResponse response;
    private LayoutInflater inflater;

    public GameListAdapter(Context context, GameListingResponse response) {
        this.mContext = context;
        this.response = response;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return response.getGameList().size();
    }

    @Override
    public GameList getItem(int i) {
        return response.getGameList().get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0; the adapter does not use stable ids.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View v = view;
        // A row is inflated only when the list has no recycled view to reuse.
        if (v == null)
            v = inflater.inflate(R.layout.row_game_list, viewGroup, false);

        ImageView gameImage = v.findViewById(R.id.gameImage);
        TextView gameName = v.findViewById(R.id.gameName);

        // Glide loads the image in the background and binds it to mContext's lifecycle. fitCenter
        // scales the whole image into the view, and dontAnimate skips the fade-in transition.
        Glide.with(mContext).load(getItem(i).getTemplatePath()).apply(new RequestOptions().fitCenter().dontAnimate()).into(gameImage);
        gameName.setText(getItem(i).getGame());

        return v;
    }
}
