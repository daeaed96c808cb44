package unnamed;

/**
 *         The content for response candidate list 
 *
 */
public class ResponseData{
	
    public String keyword;       //映射词
    public String text;          //输入词
    public CardInfo card;
    public int position;
    public int count;            //输入计数
    public float weight;         //概率
    public int rank;             //顺序
    public boolean enabled = false; // 是否可点击
    public int index = -1;          // UI中的顺序
    public boolean visible = false; // 是否显示
}
