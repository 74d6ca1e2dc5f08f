/*
 * Builds each row of a list of catalogs offered for download, showing icon, name, description and
 * size, and marks the row as being downloaded, queued, already installed, available for download
 * or hosted on the cloud. newView caches the row's widgets in a holder stored as the view tag and
 * reloads the downloaded-catalog list into Session. bindView reads that holder and takes all
 * download state from Session statics and the CatalogLoader singleton. Later steps in bindView
 * overwrite the size text, colour and download icon set by earlier ones, so their order decides
 * what the row shows.
 */
package com.calmenia.mbc.gui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calmenia.mbc.R;
import com.calmenia.mbc.data.CatalogToDownloadBean;
import com.calmenia.mbc.data.DownloadedCatalogBean;
import com.calmenia.mbc.gui.Session;
import com.calmenia.mbc.task.catalogLoader.CatalogLoader;
import com.calmenia.mbc.utils.Utils;

import java.io.File;

public class AllCatalogToDownloadAdapter extends ArrayObjectAdapter<CatalogToDownloadBean> {

    public AllCatalogToDownloadAdapter(Context context) {
        super(context, R.layout.catalogs_to_download_list_row);
    }

    @Override
    protected View newView(Context context, ViewGroup parent, int position) {
    	
        View view = super.newView(context, parent, position);
        final ViewHolder holder = new ViewHolder();
        holder.im_catalog_icon = view.findViewById(R.id.im_catalog_icon);
        holder.tv_catalog_name = view.findViewById(R.id.tv_catalog_name);
        holder.tv_catalog_description = view.findViewById(R.id.tv_catalog_description);
        holder.tv_catalog_size = view.findViewById(R.id.tv_catalog_size);
        holder.imageViewCatalogDownloaded = view.findViewById(R.id.imageViewCatalogDownloaded);
        holder.imageViewatalogMBCCloud = view.findViewById(R.id.imageViewatalogMBCCloud);
        holder.imageViewatalogMBCCloud = view.findViewById(R.id.imageViewatalogMBCCloud);
        holder.progressBarCatalogDownload = view.findViewById(R.id.progressBarCatalogDownload);
        holder.progressBarHorizCatalogDownload = view.findViewById(R.id.progressBarHorizCatalogDownload);
        view.setTag(holder);

        // Refreshes the shared downloaded-catalog list every time a row view is created, not once
        // per list.
        Session._DownloadedCatalogBeans = DownloadedCatalogBean.fetchAll();
        return view;
    }

    /**
     * Holds the row's widgets so bindView can reach them through the view tag instead of looking
     * each one up again.
     */
    static class ViewHolder {
        ImageView im_catalog_icon;
        TextView tv_catalog_name;
        TextView tv_catalog_description;
        TextView  tv_catalog_size;
        ImageView imageViewCatalogDownloaded;
        ImageView imageViewatalogMBCCloud;
        ProgressBar progressBarCatalogDownload;
        ProgressBar progressBarHorizCatalogDownload;
    }

    @Override
    protected void bindView(View view, Context context, CatalogToDownloadBean item, int i) {
        super.bindView(view, context, item, i);
        ViewHolder holder = (ViewHolder)view.getTag();
        // icon catalog

        File iconPicturesFolder = new File(Session.getCurrentPictureFolder() + "/" + context.getString(R.string.folder_catalog_icons));
        // item.icon is resolved inside the catalog icon folder under the current picture folder.
        File file_icon = new File(iconPicturesFolder, item.icon);
        if (file_icon.exists()) {
            // Decodes a downsampled bitmap at about 80x80 to keep memory low; a missing file falls
            // back to the default catalog drawable.
            holder.im_catalog_icon.setImageBitmap(Utils.decodeSampledBitmapFromFile(file_icon.getPath(), 80, 80));
        }
        else{
            holder.im_catalog_icon.setImageDrawable(Utils.getDrawable(context,R.drawable.catalog));
        }

        holder.tv_catalog_name.setText(item.name);
        holder.tv_catalog_name.setTextColor(ContextCompat.getColor(context, android.R.color.black));
        holder.tv_catalog_description.setText(item.description);
        holder.tv_catalog_description.setVisibility(View.VISIBLE);

        // affichage de la taille du catalogue
        try {
			// Integer division by 1000 turns kilobytes into whole megabytes, so 2500 gives 2 and
			// anything under 1000 gives 0. A null or non-numeric size throws NumberFormatException
			// and shows "0 Mo".
			int catalogSizeInMbytes = Integer.parseInt(item.package_file_size_kbytes) /1000;
			 holder.tv_catalog_size.setText( context.getString(R.string.size)+" : " + catalogSizeInMbytes+ " Mo");
		} catch (NumberFormatException e) {
			holder.tv_catalog_size.setText("0 Mo");
		}
		
		holder.tv_catalog_size.setVisibility(View.VISIBLE);
		
        // gestion Image téléchargement en cours
        if (item.package_filename.equals(Session._CatalogRefCurrentlyDownloaded)) {
            // on affiche la progressbar
            holder.imageViewCatalogDownloaded.setVisibility(View.GONE);
            // The row being downloaded shows only its progress bars, hiding both status images.
            holder.imageViewatalogMBCCloud.setVisibility(View.GONE);
            holder.progressBarCatalogDownload.setVisibility(View.VISIBLE);
            holder.progressBarHorizCatalogDownload.setVisibility(View.VISIBLE);
        } else {
            holder.progressBarCatalogDownload.setVisibility(View.GONE);
            holder.progressBarHorizCatalogDownload.setVisibility(View.GONE);
            // Catalogs with reference "mbc_cloud" show the cloud image instead of the download
            // image.
            if (item.reference.equals("mbc_cloud")) {
                holder.imageViewCatalogDownloaded.setVisibility(View.GONE);
                holder.imageViewatalogMBCCloud.setVisibility(View.VISIBLE);
                // Stores a one-element array holding the catalog name as the cloud image's tag.
                String[] txtParam = new String[1];
                txtParam[0] = item.name;
                holder.imageViewatalogMBCCloud.setTag(txtParam);
            } else {
                holder.imageViewCatalogDownloaded.setVisibility(View.VISIBLE);
                holder.imageViewatalogMBCCloud.setVisibility(View.GONE);
            }
        }

        // gestion de l'image catalogue téléchargé (ou pas)
        if (Session.isPackageReferenceAlreadyDownloaded(item.reference, item.package_version, item.package_filename)) {
            // An installed catalog loses its download icon, and its size text is replaced by the
            // installed message.
            holder.imageViewCatalogDownloaded.setImageDrawable(null);
            holder.tv_catalog_size.setText(context.getString(R.string.catalog_already_installed));
            holder.tv_catalog_size.setTextColor(ContextCompat.getColor(context, R.color.color_dark_blue));
        } else {
            // Otherwise the size text stays dark gray, and the download icon is shown.
            holder.tv_catalog_size.setTextColor(ContextCompat.getColor(context, R.color.color_dark_gray));
            holder.imageViewCatalogDownloaded.setImageDrawable(Utils.getDrawable(context, R.drawable.ic_download_black));

        }

        // Without a waiting list, neither the queued marker nor the per-phase progress text below
        // is applied, even for the row being downloaded.
        if (Session._ListCatalogsWaitingForDownload != null) {
            // gestion de l'image du téléchargement en attente
            for (CatalogToDownloadBean catalogTD : Session._ListCatalogsWaitingForDownload) {
                // A queued catalog that is not the one currently downloading gets the waiting text
                // and a cancel icon. The first match is enough, so the loop stops.
                if (item.package_filename.equals(catalogTD.package_filename) && !item.package_filename.equals(Session._CatalogRefCurrentlyDownloaded)) {
                    holder.tv_catalog_size.setTextColor(ContextCompat.getColor(context, R.color.color_darkred));
                    holder.tv_catalog_size.setText(context.getString(R.string.catalog_downalod_waiting));
                    holder.imageViewCatalogDownloaded.setImageDrawable(Utils.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel));
                    break;
                }
            }

            // gestion de l'affichage si téléchargement en cours
            if (item.package_filename.equals(Session._CatalogRefCurrentlyDownloaded)) {
                // téléchargement en cours
                 holder.tv_catalog_size.setTextColor(ContextCompat.getColor(context, R.color.color_dark_blue));
                // The three loader phases share one bar, one after another: downloading fills 0 to
                // 50, unzipping 50 to 83, and updating the database 83 to 99. For a percentage of
                // 60 these give 30, 70 and 93. Any other status leaves the bar and text as they
                // were.
                if (CatalogLoader.getInstance().getStatus() == CatalogLoader.TaskStatus.DOWNLOADING){
                    holder.tv_catalog_size.setText(R.string.downloading_short);
                    holder.progressBarHorizCatalogDownload.setProgress(CatalogLoader.getInstance().getPercentage().intValue() / 2);
				} else if (CatalogLoader.getInstance().getStatus() == CatalogLoader.TaskStatus.UNZIPPING){
                    holder.tv_catalog_size.setText(R.string.unzipping_short);
                    holder.progressBarHorizCatalogDownload.setProgress(CatalogLoader.getInstance().getPercentage().intValue() / 3 + 50);
				} else if (CatalogLoader.getInstance().getStatus() == CatalogLoader.TaskStatus.UPDATING_DATABASE){
                    holder.tv_catalog_size.setText(R.string.updating_database_short);
                    holder.progressBarHorizCatalogDownload.setProgress(CatalogLoader.getInstance().getPercentage().intValue() / 6 + 83);
				}
            }
        }
    }
   
}
