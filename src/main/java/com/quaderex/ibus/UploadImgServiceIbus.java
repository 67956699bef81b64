package com.quaderex.ibus;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.info.dto.FeedBackDto;
import com.talvemex.services.CommanFunction;
import com.talvemex.services.CustomHttpClient;
import com.talvemex.services.FeedBackControlleCalss;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Sends the stored feedback in the background: each record's images and video to the upload
 * handler, then its fields to the server. A record the server took is deleted; the others wait for
 * the next start. The service stops itself when it is done.
 */
public class UploadImgServiceIbus extends IntentService {

	public UploadImgServiceIbus() {
		super("UploadImgServiceIbus");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		FeedBackControlleCalss controller = new FeedBackControlleCalss(this);
		for (FeedBackDto dto : controller.getAllFeedBack()) {
			try {
				boolean sent = true;
				// The names are joined with a trailing comma, e.g. "a.jpg,b.jpg,"; the older
				// screen stores one name, or null without a photo.
				if (dto.getFeedbackimage() != null) {
					for (String name : dto.getFeedbackimage().split(",")) {
						if (!name.equals("")) {
							sent = sent && upload(CommanFunction.getFileLocation(this, name), "image/jpeg");
						}
					}
				}
				// The video is stored by its path on the phone and posted by its file name.
				if (sent && dto.getVideo() != null && !dto.getVideo().equals("")) {
					File video = new File(dto.getVideo());
					sent = upload(video, "video/mp4");
					dto.setVideo(video.getName());
				}
				if (sent && isTaken(CustomHttpClient.executeHttpPost(CommanFunction.All_URL,
						feedbackParameters(dto)))) {
					controller.Deletefeedback(dto.getFeedback_Id());
				}
			} catch (Exception e) {
				Log.e("Feedback not sent", "" + e);
			}
		}
	}

	private boolean upload(File file, String contentType) throws Exception {
		HttpPost post = new HttpPost(CommanFunction.uploaderHandler + "?filename="
				+ URLEncoder.encode(file.getName(), "UTF-8"));
		post.setEntity(new FileEntity(file, contentType));
		HttpResponse response = new DefaultHttpClient().execute(post);
		return isTaken(EntityUtils.toString(response.getEntity()));
	}

	private boolean isTaken(String response) {
		return response.trim().equalsIgnoreCase("Success");
	}

	private ArrayList<NameValuePair> feedbackParameters(FeedBackDto dto) {
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("key", "feedback"));
		parameters.add(new BasicNameValuePair("Name", dto.getName()));
		parameters.add(new BasicNameValuePair("ContactNo", dto.getContactNo_Name()));
		parameters.add(new BasicNameValuePair("Email", dto.getEmail()));
		parameters.add(new BasicNameValuePair("Description", dto.getDescription()));
		parameters.add(new BasicNameValuePair("Latitude", dto.getLatitude()));
		parameters.add(new BasicNameValuePair("Longtitude", dto.getLongtitude()));
		parameters.add(new BasicNameValuePair("imeiNo", dto.getImeiNo()));
		parameters.add(new BasicNameValuePair("feedbackimage", dto.getFeedbackimage()));
		parameters.add(new BasicNameValuePair("Video", dto.getVideo()));
		return parameters;
	}
}
