package com.cynefen.my;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.qiniu.QiniuUploader;
import com.cynefen.mv_.model.api.qiniu.RetrofitQiniuApi;
import com.cynefen.mv_.model.dto.qiniu.QiniuUploadResult;
import com.cynefen.testing.Screens;
import com.cynefen.testing.StandInServerRule;
import com.cynefen.testing.TestSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.MyEndpoints;

/**
 * A picked image is uploaded through the Qiniu client (the app's UploadManager, pointed by the
 * setting at the stand-in's upload host) with the token the server hands out; an expired token is
 * replaced once and the upload tried again under the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploadTest {

    @ClassRule
    public static StandInServerRule server = new StandInServerRule();

    @Before
    public void signedOut() {
        MyTesting.signOut();
    }

    private static File image(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static QiniuUploadResult upload(File file) throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        // the SDK answers on the main thread: wait while the main looper runs
        new RetrofitQiniuApi().upload(file, QiniuUploader.IMAGE_MODULE)
                .subscribe(result::set, result::set);
        Object answer = Screens.await(result::get);
        if (answer instanceof Throwable) {
            throw new AssertionError("upload failed", (Throwable) answer);
        }
        return (QiniuUploadResult) answer;
    }

    @Test
    public void aPickedImageReachesTheUploadHost() throws Exception {
        TestSession.server().install(new MyEndpoints());
        TestSession.signIn("13900000021", "secret");
        File file = image("portrait.jpg", "jpeg bytes of the portrait");

        QiniuUploadResult result = upload(file);

        assertTrue(result.getSuccess());
        assertTrue(result.getUploadKey().endsWith("/portrait.jpg"));
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                MyEndpoints.uploadedFile(TestSession.server().store(), result.getUploadKey()));
    }

    @Test
    public void anExpiredTokenIsReplacedAndTheUploadTriedAgain() throws Exception {
        TestSession.server().install(new MyEndpoints());
        TestSession.signIn("13900000022", "secret");
        String policy = Base64.getUrlEncoder().encodeToString(
                "{\"scope\":\"live_image\",\"deadline\":1}".getBytes(StandardCharsets.UTF_8));
        CynefenApplication.getInstance().getLogicHelper().getFeatureStore()
                .saveToken(QiniuUploader.IMAGE_MODULE, "standin:expired:" + policy);
        File file = image("slide.jpg", "jpeg bytes of a slide");

        QiniuUploadResult result = upload(file);

        assertTrue(result.getSuccess());
        assertArrayEquals(Files.readAllBytes(file.toPath()),
                MyEndpoints.uploadedFile(TestSession.server().store(), result.getUploadKey()));
    }
}
