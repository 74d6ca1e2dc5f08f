package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogBean;
import com.calmenia.mbc.data.NoteBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.utils.Utils;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * Adapter for the catalog list. What each row shows depends on the view mode set through setItems.
 */
public class AllCatalogsAdapter extends ArrayObjectAdapter<CatalogBean> {

    public AllCatalogsAdapter(Context context) {
        super(context, R.layout.catalog_list_row);
    }

    // Les variables générales
    private Session.ViewMode viewMode  ;

    /**
     * The mode is assigned before the data, so rows bound for the new data use it. The
     * one-argument setItems keeps the previous mode, which is null until this method is called.
     */
    public void setItems(ArrayList<CatalogBean> data, Session.ViewMode viewMode){
        // Affectation des variables générales
        this.viewMode = viewMode;
        setItems(data);
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int position) {
        View view = super.newView(context, parent, position);
        final ViewHolder holder = new ViewHolder();
        holder.linearlayoutCatalog  = view.findViewById(R.id.linearlayoutCatalog);
        holder.linearlayoutSynoptic = view.findViewById(R.id.linearlayoutSynoptic);
        holder.tv1 = view.findViewById(R.id.text6);
        holder.textViewCatalogName = view.findViewById(R.id.textViewCatalogName);
        holder.textViewNbObject = view.findViewById(R.id.textViewNbObject);
        holder.im1 = view.findViewById(R.id.imageView10);
        holder.tvNote = view.findViewById(R.id.textViewNoteCatalog);
        holder.imNote = view.findViewById(R.id.imageView15);
        holder.layout_note = view.findViewById(R.id.layout_note);
        holder.progressBarSynoptic = view.findViewById(R.id.progressBarSynoptic);
        view.setTag(holder);
        return view;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return super.getView(position, view, parent);
    }

    static class ViewHolder {
        TextView tv1;
        TextView textViewCatalogName;
        TextView textViewNbObject;
        ImageView im1;
        TextView tvNote;
        ImageView imNote;
        LinearLayout layout_note;
        ProgressBar progressBarSynoptic;
        LinearLayout linearlayoutCatalog;
        LinearLayout linearlayoutSynoptic;
    }
    
    @Override
    protected void bindView(View view, Context context, CatalogBean item, int i) {

        super.bindView(view, context, item, i);
        ViewHolder holder = (ViewHolder)view.getTag();

        // Checked only after super.bindView and the tag lookup, so those two run even for a null
        // item.
        if (item == null) {
            return;
        }

        // Affichage nom catalogue
        holder.tv1.setText(item.name);

        // gestion des éléments de la collection
        if (this.viewMode == Session.ViewMode.COLLECTION) {
            // test si on affiche la vue synoptique ou la collection
            if (!Session._isSynopticView) {
                holder.linearlayoutSynoptic.setVisibility(View.GONE);
                holder.linearlayoutCatalog.setVisibility(View.VISIBLE);
            }
            else {
                holder.linearlayoutSynoptic.setVisibility(View.VISIBLE);
                holder.linearlayoutCatalog.setVisibility(View.GONE);
                // on met à jour les paramètres de la progressbar
                holder.progressBarSynoptic.setMax(Integer.parseInt(item.nb_object)); // le max de la barre est le nombre d'objets dans le catalogue
                holder.progressBarSynoptic.setProgress(item.nb_object_in_collection); // le nombre d'objets dans la collection

                // on met à jour le nom du catalogue et le nombre d'objets dans la collection
                holder.textViewCatalogName.setText(context.getString(R.string.catalog_name_nb_object_in_synoptic, item.name, item.nb_object_in_collection, Integer.parseInt(item.nb_object)));
            }
        }
        else {
            holder.linearlayoutSynoptic.setVisibility(View.GONE);
            holder.linearlayoutCatalog.setVisibility(View.VISIBLE);
        }

        // gestion de l'affichage des objets
        if (this.viewMode == Session.ViewMode.CATALOGS) {
            // on gère les photos personnelles
            int nbPerso = 0;
            // A null, zero or negative personal picture count is treated as 0. A non-numeric value
            // throws.
            if (item.nb_picture_perso != null && Integer.parseInt(item.nb_picture_perso) > 0) {
                nbPerso = Integer.parseInt(item.nb_picture_perso);
            }
            // catalogue perso : on affiche le nb d'objets et le nb total d'images comme images perso
            if (item.isCatalogPerso != null && item.isCatalogPerso.equals("P")) {
                String nb_objects_text_to_display = "";
                // le nombre d'objets
                nb_objects_text_to_display = "" +MessageFormat.format(context.getString(R.string.plural_object), Integer.parseInt(item.nb_object));
                nb_objects_text_to_display += " / ";
                // on considère que toutes les images pour le catalogue sont perso
                nb_objects_text_to_display +=MessageFormat.format(context.getString(R.string.plural_picture_perso), (Integer.parseInt(item.nb_picture) + nbPerso));

                holder.textViewNbObject.setText(nb_objects_text_to_display);

            } else {
                // on affiche le nb d'images du catalogue et le nb d'images perso
                String nb_objects_text_to_display = "";
                // le nombre d'objets
                nb_objects_text_to_display = "" +MessageFormat.format(context.getString(R.string.plural_object), Integer.parseInt(item.nb_object));
                nb_objects_text_to_display += " / ";
                // les images du catalogue
                nb_objects_text_to_display +=MessageFormat.format(context.getString(R.string.plural_picture), Integer.parseInt(item.nb_picture));
                // les images perso
                if (nbPerso > 0) { // si il y a des images perso, on les ajoute au texte
                    nb_objects_text_to_display += "\n";
                    nb_objects_text_to_display +=MessageFormat.format(context.getString(R.string.plural_picture_perso), nbPerso);
                }
                holder.textViewNbObject.setText(nb_objects_text_to_display);
            }
        }
        // les autres collections
        else {
            // Must run before arrays_prices_names is read, because it fills the four names for
            // this catalog.
            Session.initArrays(item);
            String nb_objects = "";
            // nb_objects str
            if (Session.arrays_prices_names[0].length() != 0 && item.nb_type1 > 0) {
                nb_objects += item.nb_type1 + " " +Session.arrays_prices_names[0]  + ", ";
            }
            if (Session.arrays_prices_names[1].length() != 0 && item.nb_type2 > 0) {
                nb_objects += item.nb_type2 + " " + Session.arrays_prices_names[1]  + ", ";
            }
            if (Session.arrays_prices_names[2].length() != 0 && item.nb_type3 > 0) {
                nb_objects += item.nb_type3 + " " + Session.arrays_prices_names[2]  + ", ";
            }
            if (Session.arrays_prices_names[3].length() != 0 && item.nb_type4 > 0) {
                nb_objects += item.nb_type4 + " " + Session.arrays_prices_names[3]  + ", ";
            }
                
            // Removes the trailing ", ", so "3 A, 2 B, " becomes "3 A, 2 B". When no slot
            // qualifies, the text stays empty.
            if (nb_objects.length() > 1) {
                nb_objects = nb_objects.substring(0, nb_objects.length() - 2);
            }

            holder.textViewNbObject.setText(nb_objects);
        }

        // gestion des notes sur les catalogues
        holder.tvNote.setText("");
        // The note view is reset on every bind because a recycled row may still show another
        // catalog's note.
        holder.tvNote.setVisibility(View.GONE);
        // Flags are kept as the strings "YES"/"NO" because they go into the String[] tag.
        String note_found = "NO";
        String note_is_catalog = "NO";
        String note_id = "";
        // on parcourt toutes les notes à la recherche d'un catalogue
        for (NoteBean noteBean : Session._NoteBeans) {
            // si on n'a pas encore trouvé une note pour le même catalog
            if (note_found.equals("NO")) {
                // si le catalogue a une note avec le même catalog_reference ET en fonction de la collection
                if (noteBean.catalog_reference.equals(item.reference)
                        && (this.viewMode == Session.ViewMode.CATALOGS && noteBean.description != null && noteBean.description.length() > 0
                        || this.viewMode == Session.ViewMode.COLLECTION && noteBean.description_collection != null && noteBean.description_collection.length() > 0
                        || this.viewMode == Session.ViewMode.TO_BUY && noteBean.description_to_buy != null && noteBean.description_to_buy.length() > 0
                        || this.viewMode == Session.ViewMode.TO_SOLD && noteBean.description_to_sold != null && noteBean.description_to_sold.length() > 0
                        || this.viewMode == Session.ViewMode.TO_EXCHANGE && noteBean.description_to_exchange != null && noteBean.description_to_exchange.length() > 0)) {
                    // OK on a trouvé une note faite sur le catalogue
                    note_found = "YES";
                }
            }

            // si la note est spécifique à ce catalogue
            if (noteBean.catalog_reference.equals(item.reference)  && noteBean.sublevel_reference.equals("")  && noteBean.object_reference.equals("")) {

                // si la note est pour les catalogues
                if (this.viewMode == Session.ViewMode.CATALOGS && noteBean.description != null) {

                    if (noteBean.description.length() > 0) {
                        // on écrit la note correspondante
                        holder.tvNote.setText(noteBean.description);
                        holder.tvNote.setVisibility(View.VISIBLE);
                        note_is_catalog = "YES";
                        note_id = Long.toString(noteBean.getId());
                        break;
                    }
                }

                // si la note est pour la collection
                else if (this.viewMode == Session.ViewMode.COLLECTION && noteBean.description_collection != null) {
                    // on écrit la note correspondante
                    if (noteBean.description_collection.length() > 0) {
                        holder.tvNote.setText(noteBean.description_collection);
                        holder.tvNote.setVisibility(View.VISIBLE);
                        note_is_catalog = "YES";
                        note_id = Long.toString(noteBean.getId());
                        break;
                    }
                }
                // si la note est pour la wishlist
                else if (this.viewMode == Session.ViewMode.TO_BUY && noteBean.description_to_buy != null) {
                    // on écrit la note correspondante
                    if (noteBean.description_to_buy.length() > 0) {
                        holder.tvNote.setText(noteBean.description_to_buy);
                        holder.tvNote.setVisibility(View.VISIBLE);
                        note_is_catalog = "YES";
                        note_id = Long.toString(noteBean.getId());
                        break;
                    }
                }
                // si la note est pour la to_sold
                else if (this.viewMode == Session.ViewMode.TO_SOLD && noteBean.description_to_sold != null) {
                    // on écrit la note correspondante
                    if (noteBean.description_to_sold.length() > 0) {
                        holder.tvNote.setText(noteBean.description_to_sold);
                        holder.tvNote.setVisibility(View.VISIBLE);
                        note_is_catalog = "YES";
                        note_id = Long.toString(noteBean.getId());
                        break;
                    }
                }
                // si la note est pour la to_exchange
                else if (this.viewMode == Session.ViewMode.TO_EXCHANGE && noteBean.description_to_exchange != null) {
                    // on écrit la note correspondante
                    if (noteBean.description_to_exchange.length() > 0) {
                        holder.tvNote.setText(noteBean.description_to_exchange);
                        holder.tvNote.setVisibility(View.VISIBLE);
                        note_is_catalog = "YES";
                        note_id = Long.toString(noteBean.getId());
                        break;
                    }
                }
            }
        }

        // on associe les infos au bouton
        String[] params = new String[9];
        // Tag layout, read by index: 0 name, 1 reference, 2 note found, 3 catalog-level note, 4
        // note id (empty if none), 5 personal flag, 6 icon file, 7 object count, 8 personal
        // picture count.
        params[0] = item.name;
        params[1] = item.reference;
        params[2] = note_found;
        params[3] = note_is_catalog;
        params[4] = note_id;

        // infos complémentaires du catalogue
        params[5] = item.isCatalogPerso;
        params[6] = item.icon_filename ;
        params[7] = item.nb_object  ;
        params[8] = item.nb_picture_perso  ;

        // on associe les infos au bouton
        holder.imNote.setTag(params);
        holder.layout_note.setTag(params);


        // Avatar catalog icone
        if (item.icon_filename.length() > 0) {
            String icon_filename = item.icon_filename;
            File iconPicturesFolder = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));
            File file_icon = new File(iconPicturesFolder, icon_filename);
            if (file_icon.exists()) {
                holder.im1.setImageBitmap(Utils.decodeSampledBitmapFromFile(file_icon.getPath(), 80, 80));
            } else{
                holder.im1.setImageDrawable(Utils.getDrawable(context,R.drawable.catalog));
            }
        } else {
            holder.im1.setImageDrawable(Utils.getDrawable(context,R.drawable.catalog));
        }
    }
    
}
