/*
 * Prepares request bodies as HTTP byte entities. encryptStream XORs a stream with one table byte
 * picked at random. encryptAes encrypts with a 16-byte key cut from a table at a random offset.
 * Both put that offset in the first output byte so the receiver can select the same key material.
 * writeLog appends text to a file on external storage. Each method catches and prints its
 * exceptions, and the two encrypt methods then return null.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.sohu.util.StreamUtil;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.entity.ByteArrayEntity;

public final class RequestBodyEncryptor {

    public static final byte[] xorKeyTable = {

    };

    public static final byte[] aesKeyTable = {

    };
    
    /**
     * 加密输入流数据，原始数据为size
     */
    public static ByteArrayEntity encryptStream(InputStream in, int size)
    {
    	ByteArrayEntity content = null;
        int step = 0;
        // One extra leading byte holds the random offset; the remaining size bytes carry the
        // transformed input.
        byte[] tarBuf = new byte[size+1];
        Random r = new Random(System.currentTimeMillis());
        // The offset runs from 0 to 255 and indexes xorKeyTable, which therefore needs at least
        // 256 entries for every offset to be valid.
        int offset = r.nextInt(256);
        tarBuf[0] = (byte)offset;
        ByteArrayOutputStream outss = new ByteArrayOutputStream();
        try {
        	 while ((step = in.read()) != -1) {
        		 outss.write(step);
             }
        	 
        	byte[] oribuf = outss.toByteArray();
        	outss.close();
        	// If the number of bytes read differs from size, no entity is built and null is
        	// returned; for example, size 10 with 9 bytes read gives null.
        	if (size == oribuf.length)
        	{
        		
		        for (int i=0; i<size; i++)
		        {
		        	// Every byte is XORed with the same table byte, so the entity is exactly size
		        	// plus one bytes long.
		        	tarBuf[i+1] = (byte) (oribuf[i] ^ xorKeyTable[offset]);
		        }
		        content = new ByteArrayEntity(tarBuf);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
    
    /**
     * AES加密
     */
    public static ByteArrayEntity encryptAes(byte[] src)
    {
    	Log.d("Encryption", "EncriptByAES ");
        Random r = new Random(System.currentTimeMillis());
        // nextInt(240) gives 0 to 239, so j+offset reaches at most 254 and aesKeyTable needs at
        // least 255 entries.
        int offset = r.nextInt(240);
        ByteArrayEntity ret = null;
        try {
        	byte[] keyBuf = new byte[16];
        	for (int j=0; j<16; j++) {
        		keyBuf[j] = aesKeyTable[j+offset];
        	}
        	SecretKeySpec key = new SecretKeySpec(keyBuf, "AES");

	        Cipher encrypt = Cipher.getInstance("AES/CBC/PKCS5Padding");
	
	        encrypt.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec("".getBytes()));
	        // PKCS5 padding rounds up to the next 16-byte block: 20 input bytes give 32 encrypted
	        // bytes and a 33-byte entity.
	        byte[] encryptByte = encrypt.doFinal(src);
	        byte[] tarBuf = new byte[encryptByte.length+1];
	        tarBuf[0] = (byte) offset;
	        for (int i=0; i<encryptByte.length; i++) {
	        	tarBuf[i+1] = encryptByte[i];
	        }
	        
	        // To check decryption.
	        String str = new String(tarBuf);
	        // The cipher is re-initialised and decrypts the ciphertext without the prefix byte; an
	        // exception here goes to the catch block, and the method then returns null.
	        encrypt.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec("".getBytes()));
	        byte[] decryptByte = encrypt.doFinal(encryptByte);
	
	        ret = new ByteArrayEntity(tarBuf);
	        ret.setContentType("application/octet-stream");
    	} catch (Exception e) {
           e.printStackTrace();
        }
    	return ret;
    }
    
    public static void writeLog(String str){
    	FileWriter fw = null;
    	BufferedWriter bw = null;
    	try {
    		String name = Environment.getExternalStorageDirectory().getPath()+"/sogou/log.txt";
    		File file = new File(name);
    		// A missing file is created, and a directory at that path is deleted and replaced by a
    		// file; the parent folder is not created here.
    		if(!file.exists()){
    			file.createNewFile();
    		}else if(file.isDirectory()){
    			file.delete();
    			file.createNewFile();
    		}
    		fw = new FileWriter(file, true);
    		bw = new BufferedWriter(fw);
    		// Each call writes a line break before the text, and FileWriter's append mode keeps
    		// earlier entries.
    		bw.newLine();
			bw.write(str);
			bw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			StreamUtil.closeStream(bw);
			StreamUtil.closeStream(fw);
		}
    }
}
