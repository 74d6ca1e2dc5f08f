/*
 * Holds one list's totals as SynthesisBean.fetch fills them: nbRefObject counts rows with any
 * non-zero quantity, nbObjTypeN sums quantities per type, fValeurTypeN sums price times quantity,
 * and fBuyingPrice is 0 for every list except the owned collection.
 */
package com.calmenia.mbc.data;

/**
 * Bean ayant la responsabilite de stocker les resultats de requetes statistiques.
 */

public class SynthesisCollection {

	public int nbRefObject;
	public int nbObjType1;
	public int nbObjType2;
	public int nbObjType3;
	public int nbObjType4;
	public double fValeurType1;
	public double fValeurType2;
	public double fValeurType3;
	public double fValeurType4;
	public double fBuyingPrice;
	
	/**
	 * Stores the arguments in order, without checks.
	 */
	public SynthesisCollection(int nbRefObject, int nbType1, int nbType2, int nbType3, int nbType4,
			double valType1, double valType2, double valType3, double valType4, double buyingPrice){
		
		this.nbRefObject = nbRefObject;
		this.nbObjType1 = nbType1;
		this.nbObjType2 = nbType2;
		this.nbObjType3 = nbType3;
		this.nbObjType4 = nbType4;
		this.fValeurType1 = valType1;
		this.fValeurType2 = valType2;
		this.fValeurType3 = valType3;
		this.fValeurType4 = valType4;
		this.fBuyingPrice = buyingPrice;
	}
}
