package com.calmenia.mbc.data;

/**
 * A catalog offered by the catalog server, as read from its catalog list. All values are kept
 * as the text of the list: the numbers (nb_object, nb_picture, package_file_size_kbytes) are
 * parsed where they are used.
 */
public class CatalogToDownloadBean {

	public String name;
	public String description;
	public String reference;
	public String nb_object;
	public String nb_picture;
	// File name of the catalog icon, in the icon folder of the server and of the device
	public String icon;
	public String language;
	public String package_filename;
	public String package_version;
	public String image_file_format_version;
	public String package_file_size_kbytes;
	public String bd_filemane;
	public String bd_file_format_version;
	// "premium" marks a catalog reserved to the premium version
	public String price;

	public CatalogToDownloadBean(String name, String description,
			String reference, String nb_object, String nb_picture, String icon, String language,
			String package_filename, String package_version, String image_file_format_version,
			String package_file_size_kbytes, String bd_filemane,
			String bd_file_format_version, String price) {
		this.name = name;
		this.description = description;
		this.reference = reference;
		this.nb_object = nb_object;
		this.nb_picture = nb_picture;
		this.icon = icon;
		this.language = language;
		this.package_filename = package_filename;
		this.package_version = package_version;
		this.image_file_format_version = image_file_format_version;
		this.package_file_size_kbytes = package_file_size_kbytes;
		this.bd_filemane = bd_filemane;
		this.bd_file_format_version = bd_file_format_version;
		this.price = price;
	}
}
