/*
 * Converts a card's pages between in-memory models and a JSON array string. getJsonFromList walks
 * pageModels and appends each page's pageID, foreground, imgLoophole, an "imgs" array and a "text"
 * array as hand-built text. getModelsFromJson parses such a string with org.json and rebuilds
 * pageModels. Both methods use the same key names, so output of one can be read back by the other,
 * with every scalar written as a quoted string and read back through optString. pageModels is the
 * only state they share: getModelsFromJson creates it if absent, while getJsonFromList expects it
 * to be non-null already.
 */
package com.torvara.android.model.invitations.newcard;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BaseLayer;

public class CardBaseModel extends BaseLayer{
    
	/**
	 * getModelsFromJson creates or clears this list, setPageModels replaces it, and
	 * getJsonFromList reads it without a null check.
	 */
	private List<CardPageModel> pageModels;
	
	/**
	 * Used only when reading text colours from JSON. A value starting with '#' and at most four
	 * characters long gets its digits appended once more, so "#abc" becomes "#abcabc" and "#ab"
	 * becomes "#abab". Longer values, values without '#', null and "" are returned unchanged.
	 */
	private String formatColor(String str){
		String ret = str;
		if(!TextUtils.isEmpty(str) && str.charAt(0) == '#' && str.length() <= 4){
			ret = str + str.substring(1);
		}
		return ret;
	}
	
	/**
	 * Turns each newline into the two characters backslash and n so the text can sit inside a JSON
	 * string literal. replaceAll takes a regex, and in its replacement "\\\\n" yields one literal
	 * backslash followed by n. Null, empty and newline-free input is returned as is.
	 */
	private String transferEnterChar(String str){
		String ret = str;
		if(!TextUtils.isEmpty(str) && str.contains("\n")){
			ret = str.replaceAll("\n", "\\\\n");
		}
		
		return ret;
	}
	
    /**
     * Builds the array by appending text rather than through org.json, so every quote and comma is
     * placed by hand. Each field ends with a quote and comma except the last in an object, and a
     * separator comma follows each element whose index is below size - 1. All scalars, numbers
     * included, are written quoted, e.g. "left":"12". An empty list gives [].
     */
    public String getJsonFromList() {
    	StringBuffer json = new StringBuffer();
		
		json.append("[");
		if(!pageModels.isEmpty()){
			CardPageModel pageModel;
			int sizeOut = pageModels.size();
			for (int posOut = 0; posOut < sizeOut; posOut++) {
				pageModel = pageModels.get(posOut);
				json.append("{");
				
				json.append("\"pageID\":\"");
				json.append(pageModel.getPageId());
				json.append("\",");
				
				json.append("\"foreground\":\"");
				json.append(pageModel.getForeground());
				json.append("\",");
				
				json.append("\"imgLoophole\":\"");
				json.append(pageModel.getImgLoophole());
				json.append("\",");
				
				json.append("\"imgs\":");
				json.append("[");
				CardImgModel imgModel;
				// A page whose image list is null still gets "imgs":[], so a reader always finds
				// the array.
				if(pageModel.getImgModels() != null){
					int size2 = pageModel.getImgModels().size();
					for (int pos = 0; pos < size2; pos++) {
						imgModel = pageModel.getImgModels().get(pos);
						if(imgModel != null){
							json.append("{");
							//图片的位置
							json.append("\"left\":\"");
							json.append(imgModel.getLeft());
							json.append("\",");
							
							json.append("\"top\":\"");
							json.append(imgModel.getTop());
							json.append("\",");
	
							json.append("\"width\":\"");
							json.append(imgModel.getWidth());
							json.append("\",");
							
							json.append("\"height\":\"");
							json.append(imgModel.getHeight());
							json.append("\",");
	
							//图片链接
							if(imgModel.getImg() != null){
								json.append("\"img\":{");
								json.append("\"url\":\"");
								json.append(imgModel.getImg().getUrl());
								json.append("\",");
								
								json.append("\"bucket\":\"");
								json.append(imgModel.getImg().getBucket());
								json.append("\",");
								
								json.append("\"alikey\":\"");
								json.append(imgModel.getImg().getKey());
								json.append("\"},");
							}
							
							if(imgModel.getOrgImg() != null){
								json.append("\"orgImg\":{");
								json.append("\"url\":\"");
								json.append(imgModel.getOrgImg().getUrl());
								json.append("\",");
								
								json.append("\"bucket\":\"");
								json.append(imgModel.getOrgImg().getBucket());
								json.append("\",");
								
								json.append("\"alikey\":\"");
								json.append(imgModel.getOrgImg().getKey());
								json.append("\"},");
							}
							
							json.append("\"scale\":\"");
							json.append(imgModel.getScale());
							json.append("\",");
							
							//图片的移动
							json.append("\"location\":{");
							json.append("\"x\":\"");
							json.append(imgModel.getLocationX());
							json.append("\",");
							json.append("\"y\":\"");
							json.append(imgModel.getLocationY());
							json.append("\"},");
							
							//图片的旋转角度
							json.append("\"angle\":\"");
							json.append(imgModel.getAngle());
							// angle is the last field of an image object, so no comma follows it.
							json.append("\"");
							
							json.append("}");
						}
						if(pos < size2 - 1){
							json.append(",");
						}
					}
				}
				json.append("],");
				
				//文字
				json.append("\"text\":");
				json.append("[");
				CardTxtModel txtModel;
				if(pageModel.getTxtModels() != null){
					int size3 = pageModel.getTxtModels().size();
					for (int pos3 = 0; pos3 < size3; pos3++) {
						txtModel = pageModel.getTxtModels().get(pos3);
						if(txtModel != null){
							json.append("{");
							
							json.append("\"left\":\"");
							json.append(txtModel.getLeft());
							json.append("\",");
							
							json.append("\"top\":\"");
							json.append(txtModel.getTop());
							json.append("\",");
							
							json.append("\"width\":\"");
							json.append(txtModel.getWidth());
							json.append("\",");
							
							json.append("\"height\":\"");
							json.append(txtModel.getHeight());
							json.append("\",");
							
							json.append("\"content\":\"");
							// Backslashes, quotes and newlines in the content are escaped. The
							// colour is written as stored, without formatColor.
							String content = txtModel.getContent();
							// Order matters: backslashes are doubled before quotes are escaped and
							// newlines converted, so the backslashes those steps add are not
							// doubled again. Content a"b\ followed by a line break is written as
							// a\"b\\\n.
							json.append(transferEnterChar(content == null ? null : content.replace("\\", "\\\\").replace("\"", "\\\"")));
							json.append("\",");
							
							
							json.append("\"textAlign\":\"");
							json.append(txtModel.getTextAlign());
							json.append("\",");
							
							json.append("\"color\":\"");
							json.append(txtModel.getColor());
							json.append("\",");
							
							json.append("\"fontSize\":\"");
							json.append(txtModel.getFontSize());
							json.append("\",");
							
							json.append("\"wordSpace\":\"");
							json.append(txtModel.getWordSpace());
							json.append("\",");
							
							json.append("\"maxLineNum\":\"");
							json.append(txtModel.getMaxLineNum());
							// maxLineNum is the last field of a text object, so no comma follows
							// it.
							json.append("\"");
							
							json.append("}");
						}
						
						if(pos3 < size3 - 1){
							json.append(",");
						}
					}
				}
				json.append("]");
				
				json.append("}");
				if(posOut < sizeOut - 1){
					json.append(",");
				}
			}
		}
		json.append("]");
		return json.toString();
	}
    
	/**
	 * Replaces whatever pageModels held with pages parsed from a JSON array string. After the call
	 * the list is never null, and a null or empty string leaves it empty. JSON parsing undoes the
	 * escapes getJsonFromList adds, so content comes back with real quotes and newlines.
	 */
	public void getModelsFromJson(String json){
		if(pageModels == null){
			pageModels = new ArrayList<CardPageModel>();
		} else {
			// Clearing rather than reassigning also empties any list a caller got earlier from
			// getPageModels or passed to setPageModels.
			pageModels.clear();
		}
		
		if(!TextUtils.isEmpty(json)){
			try {
				JSONArray pageModelsArray = new JSONArray(json);
				int size_out = pageModelsArray.length();
				CardPageModel pageModel;
				JSONObject obj;
				for (int pos_out = 0; pos_out < size_out; pos_out++) {
					// optJSONObject returns null for entries that are not objects, so such page
					// entries are skipped.
					obj = pageModelsArray.optJSONObject(pos_out);
					if(obj != null){
						pageModel = new CardPageModel();
						pageModel.setPageId(obj.optString("pageID"));
						pageModel.setForeground(obj.optString("foreground"));
						pageModel.setImgLoophole(obj.optString("imgLoophole"));
						// When a page has no "imgs" or "text" array, the matching setter is not
						// called and that CardPageModel list stays null.
						JSONArray img_array = obj.optJSONArray("imgs");
						if(img_array != null){
							List<CardImgModel> imgModels = new ArrayList<CardImgModel>();
							JSONObject tempJsonObj;
							CardImgModel imgModel;
							JSONObject img_detailObj;
							int size = img_array.length();
							for (int pos = 0; pos < size; pos++) {
								tempJsonObj = img_array.optJSONObject(pos);
								imgModel = new CardImgModel();
								
								// optString returns "" for a missing key, so absent fields are
								// read as empty strings, not null.
								imgModel.setLeft(tempJsonObj.optString("left"));
								imgModel.setTop(tempJsonObj.optString("top"));
								imgModel.setWidth(tempJsonObj.optString("width"));
								imgModel.setHeight(tempJsonObj.optString("height"));
								
								img_detailObj = tempJsonObj.optJSONObject("img");
								if(img_detailObj != null){
									CardImgUploadModel imgDetail = new CardImgUploadModel();
									imgDetail.setUrl(img_detailObj.optString("url"));
									imgDetail.setBucket(img_detailObj.optString("bucket"));
									imgDetail.setKey(img_detailObj.optString("alikey"));
									imgModel.setImg(imgDetail);
								}
								
								img_detailObj = tempJsonObj.optJSONObject("orgImg");
								if(img_detailObj != null){
									CardImgUploadModel imgDetail = new CardImgUploadModel();
									imgDetail.setUrl(img_detailObj.optString("url"));
									imgDetail.setBucket(img_detailObj.optString("bucket"));
									imgDetail.setKey(img_detailObj.optString("alikey"));
									imgModel.setOrgImg(imgDetail);
								}
								
								imgModel.setScale(tempJsonObj.optString("scale"));
								// Without a location object, x and y are not set on the image
								// model.
								img_detailObj = tempJsonObj.optJSONObject("location");
								if(img_detailObj != null){
									imgModel.setLocationX(img_detailObj.optString("x"));
									imgModel.setLocationY(img_detailObj.optString("y"));
									
								}
								
								imgModel.setAngle(tempJsonObj.optString("angle"));
								imgModels.add(imgModel);
							}
							pageModel.setImgModels(imgModels);
						}
						
						JSONArray txt_array = obj.optJSONArray("text");
						if(txt_array != null){
							List<CardTxtModel> txtModels = new ArrayList<CardTxtModel>();
							JSONObject txtObj;
							CardTxtModel txtModel;
							int size = txt_array.length();
							for (int pos = 0; pos < size; pos++) {
								txtObj = txt_array.optJSONObject(pos);
								txtModel = new CardTxtModel();
								
								txtModel.setContent(txtObj.optString("content"));
								// Colour is the only value normalised on read; see formatColor.
								txtModel.setColor(formatColor(txtObj.optString("color")));
								txtModel.setLeft(txtObj.optString("left"));
								txtModel.setTop(txtObj.optString("top"));
								txtModel.setWidth(txtObj.optString("width"));
								txtModel.setHeight(txtObj.optString("height"));
								txtModel.setTextAlign(txtObj.optString("textAlign"));
								txtModel.setFontSize(txtObj.optString("fontSize"));
								txtModel.setWordSpace(txtObj.optString("wordSpace"));
								txtModel.setMaxLineNum(txtObj.optString("maxLineNum"));
								
								txtModels.add(txtModel);
							}
							pageModel.setTxtModels(txtModels);
						}
						pageModels.add(pageModel);
					}
				}
			} catch (Exception e) {
				// Any failure ends parsing at that point. Pages added before it stay in
				// pageModels, and no exception reaches the caller.
				e.printStackTrace();
			}
		}
	}

	
	
	/**
	 * Returns the live list, not a copy, so changes made through it appear in the next
	 * getJsonFromList.
	 */
	public List<CardPageModel> getPageModels() {
		return pageModels;
	}

	/**
	 * Stores the caller's list by reference; getJsonFromList needs a non-null list here.
	 */
	public void setPageModels(List<CardPageModel> pageModels) {
		this.pageModels = pageModels;
	}
	
}
