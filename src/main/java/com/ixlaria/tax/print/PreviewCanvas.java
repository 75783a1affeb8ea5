/*
 * Draws a print preview of one page on a white sheet inside a scroll pane, in one of two modes
 * chosen by globa.getOperateType(). Layout mode fits the format from getPfForCurse into the pane
 * and adds a zoom offset, while plain mode draws the format from getPf at scalenum. Each
 * paintComponent call positions and scales the Graphics2D, fills the sheet, resizes the scrollable
 * view, then builds a Book through makeBook and prints currentpage into the same graphics. State
 * kept between paints shapes later paints: the offsets, the pane size from the first paint, the
 * paint counter singNum and the last column width. setScrollPane must be called before the first
 * paint, and in layout mode seDrawPrinter and setPrintFrame must be called as well.
 */
package com.ixlaria.tax.print;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class PreviewCanvas extends JPanel {
	private GlobalValue globa;
	private Book book;// 存放pagabale 的数据结构对象
	private JScrollPane sp = null;

	/**
	 * Zoom factor changed by setZoomInOut; in plain mode it is the drawing scale itself, and in
	 * layout mode it is added to the fitted scale as scalenum - 1.
	 */
	public double scalenum = 1.0;// 缩放倍数

	// 缩放系数
	public double scale = 1.0;
	/**
	 * Scale actually applied in layout mode; it is kept across paints so that, once isPressbt is
	 * set, setZoomInOut moves it directly instead of paintComponent recomputing it.
	 */
	double newScale = 0.0;
	// 是否是重置标志
	public boolean isNormal = false;
	// 是否是被点击过缩小放大按钮
	public boolean isPressbt = false;

	private boolean signChange = false;

	private int currentpage = 0; // 记录打印页数 也是记录显示页数

	private PageFormat pageFormat;// pageFormat对象

	private int pageCount;

	private int countcopy = 1;// 页数

	/**
	 * Starts true so the first makeBook in layout mode reads the page count from the pages list;
	 * makeBook clears it.
	 */
	private boolean isChangeFormat = true;// 是否改变打印格式

	public PrinterFrame printFrame = null;// 打印frame

	PrintableDS printable = null;

	double viewPortWidth = 0;
	double viewPortHeight = 0;

	DrawPrinter dp = null;

	public DataSource[] datasource;

	public void setDataSource(DataSource[] data) {
		this.datasource = data;
	}

	public void setPrintFrame(PrinterFrame pf) {
		this.printFrame = pf;
	}

	/**
	 * 构造函数
	 */
	public PreviewCanvas(GlobalValue g) {
		globa = g;
		// Size used until the first paint computes one from the page and the zoom.
		setPreferredSize(new Dimension(750, 841));

	}

	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Offsets of the sheet inside the view, kept between paints; each fit test below adds the
	 * previous offset to the scaled page size.
	 */
	double yoff = 0.0;
	double xoff = 0.0;
	double maxWidth = 0.0;
	double maxHeight = 0.0;

	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		super.paintComponent(g);

		// 第一次绘制时以滚动面板的大小作为可用区域
		if (singNum == 0) {
			maxWidth = sp.getSize().getWidth();
			maxHeight = sp.getSize().getHeight();
		}

		// 默认布局居中
		double sx = 0.0;
		double sy = 0.0;
		// The fitting box is a square whose side is the shorter pane side less 40; e.g. an 800 x
		// 600 pane gives sx = sy = 560.
		if (maxWidth >= maxHeight) {
			sy = maxHeight - 40;
			sx = sy;
		} else {
			sx = maxWidth - 40;
			sy = sx;
		}

		// 按照预览面板的大小初始化一个起始位置坐标系
		double beginX = 0.0;
		double beginY = 0.0;

		double newWidth = 0.0;
		double newHeigh = 0.0;
		double px = 0.0;
		double py = 0.0;
		// 如果是从打印排版界面过来的纸张绘图
		if (globa.getOperateType()) {
			pageFormat = globa.getPfForCurse();
			// 获取到pf以后就应该确定缩放比例和预览的坐标起始点了（本坐标与由视图展示坐标关系：视图
			// 的一个(x,y)
			// 坐标对应本坐标系的(x*scale,y*scale),他们的原点容都是(0,0)是重叠的，所以有偏移量）
			// 纸张格式化信息获取
			px = pageFormat.getWidth();
			py = pageFormat.getHeight();

			// The longer page side is scaled onto the square; e.g. a 595 x 842 portrait sheet in a
			// 560 box takes the second branch, so scale = 560 / 842 ≈ 0.665, giving about 396 x
			// 560.
			if (px >= py && px >= sx) {
				scale = sx / px;
				newWidth = sx;
				newHeigh = (py) * scale;
			} else if (py >= px && py >= sy) {
				scale = sy / py;
				newWidth = (px) * scale;
				newHeigh = sy;
			} else if (px >= py && px <= sx) {
				scale = sx / px;
				newWidth = sx;
				newHeigh = (py) * scale;
			} else if (py >= px && py <= sy) {
				scale = sy / py;
				newWidth = (px) * scale;
				newHeigh = sy;
			}

			// New scale
			if (isNormal) {
				newScale = 1;
			} else {
				if (!isPressbt) {
					newScale = scale + scalenum - 1;
				}
			}

			// A scaled page that overflows an axis sits 20 points from that edge so scrolling can
			// reach it; otherwise it is centred, e.g. 396 wide in 800 gives xoff = 202.
			if (xoff + px * newScale >= maxWidth) {
				xoff = 20;
				if (yoff + py * newScale >= maxHeight) {
					yoff = 20;
				} else {
					yoff = (maxHeight - py * newScale) / 2;
				}

			} else {
				if (yoff + py * newScale >= maxHeight) {
					yoff = 20;
					if (xoff + px * newScale > maxWidth) {
						xoff = 20;
					} else {
						xoff = (maxWidth - px * newScale) / 2;
					}

				} else {
					xoff = (maxWidth - px * newScale) / 2;
					yoff = (maxHeight - py * newScale) / 2;
				}

			}

			g2.translate((float) xoff, (float) yoff);

			g2.scale((float) newScale, (float) newScale);

			Rectangle2D rect = new Rectangle2D.Double(beginX, beginY, px, py);

			g2.setPaint(Color.white);

			g2.fill(rect);

			double colsWith = 0.0;
			// Sums the printed table columns at the global scale, so the view can grow when the
			// table runs past the paper.
			for (int i = 0; i < globa.printColIds.size(); i++) {
				colsWith += globa.getPaintTable()
						.getColumn(globa.printColIds.get(i).toString())
						.getPreferredWidth()
						* globa.scale;
			}
			double scrollWidth = (xoff + px * newScale);

			double scrollHeigh = (2 * yoff + py * newScale);

			double ybj = pageFormat.getImageableX();

			// When the columns are wider than the space right of the imageable X, the scroll width
			// follows the right edge of the columns instead of the paper edge.
			if (colsWith >= px - ybj) {
				scrollWidth = (int) ((ybj + colsWith) * newScale + xoff);
			} else {
				scrollWidth = px * newScale + xoff;
			}

			Dimension viewPort = new Dimension((int) (scrollWidth + 20),
					(int) (scrollHeigh + 20));
			setPreferredSize(viewPort);
			// The view size is pushed only when it differs from the stored one, and the parent
			// must be the JViewport of the scroll pane.
			if (globa.viewPort.getWidth() != viewPort.width
					|| globa.viewPort.getHeight() != viewPort.height) {

				globa.setViewPort(viewPort);

				((JViewport) (this.getParent())).setViewSize(viewPort);
			}

		} else { // 如果是从原始打印窗口过来的点击了预览

			// 纸张格式的获得
			pageFormat = globa.getPf();
			double tdw = pageFormat.getWidth();
			double tdh = pageFormat.getHeight();

			// Same fit-or-centre rule as in layout mode, except that overflow aligns to 0 instead
			// of 20.
			if (xoff + tdw * scalenum >= maxWidth) {
				xoff = beginX;
				if (yoff + tdh * scalenum > maxHeight) {
					yoff = beginY;
				} else {
					yoff = (maxHeight - tdh * scalenum) / 2;
				}
			} else {
				if (yoff + tdh * scalenum >= maxHeight) {
					yoff = beginY;
					if (xoff + tdw * scalenum > maxWidth) {
						xoff = beginX;
					} else {
						xoff = (maxWidth - tdw * scalenum) / 2;
					}

				} else {
					xoff = (maxWidth - tdw * scalenum) / 2;
					yoff = (maxHeight - tdh * scalenum) / 2;
				}

			}

			if (isNormal)// 正常原始比例显示
			{
				scalenum = 1;
			}

			g2.translate((float) xoff, (float) yoff);// 平移
			g2.scale((float) scalenum, (float) scalenum);// scale

			Rectangle2D rect = new Rectangle2D.Double(beginX, beginY, tdw, tdh);
			g2.setPaint(Color.white);
			g2.fill(rect);

			double scrollWidth = (xoff + tdw * scalenum);
			double scrollHeigh = (yoff + tdh * scalenum);

			Dimension viewPort = new Dimension((int) (scrollWidth + 20),
					(int) (scrollHeigh + 20));
			setPreferredSize(viewPort);
			if (globa.viewPort.getWidth() != viewPort.width
					|| globa.viewPort.getHeight() != viewPort.height) {

				globa.setViewPort(viewPort);

				((JViewport) (this.getParent())).setViewSize(viewPort);
			}

		}

		try {
			if (globa.getOperateType() && singNum == 0) { // 如果是打印排版点击的预览并且还是
				// 第一次绘制打印须做特殊处理
				Paper defaultPaper = pageFormat.getPaper();
				defaultPaper.setImageableArea(25, 20, pageFormat.getWidth() - 50, pageFormat.getHeight() - 40);

				pageFormat.setPaper(defaultPaper);
				// 保存变的纸张格式
				globa.setPfForCurse(pageFormat);
				// 横向还是纵向打印
				// 修改pageFormat纸张格式
				String pagePlace = (String) globa.getPropertyHm().get(
						"pageOrient");
				// A pageOrient of -1 swaps these margins to 20 and 25 and turns the stored format
				// landscape.
				if (pagePlace != null && "-1".equals(pagePlace)) {
					defaultPaper = pageFormat.getPaper();
					// 重新设置可绘制区域，就是从整张纸张 剪掉不可绘制的周边后的一个矩形
					defaultPaper.setImageableArea(20, 25, pageFormat.getWidth() - 40, pageFormat.getHeight() - 50);
					pageFormat.setPaper(defaultPaper);
					globa.setPfForCurse(pageFormat);
					// 设置纸张方向为横向
					globa.getPfForCurse();
					globa.getPfForCurse().setOrientation(PageFormat.LANDSCAPE);
				}

			}

			if (!globa.getOperateType() && singNum == 0) { // 如果是原始纸张过来的 第一次绘制
				globa.getPf();
			}

			singNum++;
			// PrintableDS checks this flag on its GlobalValue before shifting a preview by the
			// stored margins.
			globa.setIsStartTablePrint(false);
			// The book is rebuilt on every paint. When it is null or has no pages, only the blank
			// white sheet stays drawn.
			book = makeBook();// 初始化一份book数据结构
			if (book == null || book.getNumberOfPages() == 0) {
				return;
			}
			// 获得到pagable接口对象，来执行绘制
			Printable printable = book.getPrintable(this.currentpage);
			// 调用com.ixlaria.tax.print包下的类进行绘制
			printable.print(g2, pageFormat, this.currentpage);

		} catch (PrinterException e) // 如果绘制出现问题则在控制台打印输出错误信息
		{
			e.printStackTrace(System.out);
			System.out.print("画布的绘制出现问题！");

		}

	}

	public void seDrawPrinter(DrawPrinter dp) {
		this.dp = dp;
	}

	int singNum = 0;
	double lastColsWith = 0.0;

	/**
	 * 创建pagebale数据结构
	 * 
	 * @return Book数据结构用于传递给打印机
	 */
	public Book makeBook() {
		// 自定义pagabale实现类对象
		Book book = new Book();
		// dp must be set through seDrawPrinter before the layout mode runs. It receives the count
		// recomputed from the "pages" list, just before the book is built.
		int dynamicPageN = getPageCount();
		// Layout mode rereads the page count from the pages list after a format change, or when
		// the summed preferred widths of the printed columns differ from the last sum; otherwise
		// it keeps the stored count.
		if (globa.getOperateType()) {
			double nowcolsWith = 0.0;
			if (!this.isChangeFormat) {
				for (int i = 0; i < globa.printColIds.size(); i++) {
					nowcolsWith += globa.getPaintTable().getColumn(
							globa.printColIds.get(i).toString())
							.getPreferredWidth();
				}

				if (nowcolsWith != this.lastColsWith) {
					dynamicPageN = ((ArrayList) globa.getPrintPages().get(
							"pages")).size();
					this.setIsChangeFormat(false);

					this.setPageCount(dynamicPageN);

					this.lastColsWith = nowcolsWith;
				}
			} else {
				dynamicPageN = ((ArrayList) globa.getPrintPages().get("pages"))
						.size();
				this.setIsChangeFormat(false);
				this.setPageCount(dynamicPageN);
			}

			globa.getPfForCurse();
			dp.setPageCount(dynamicPageN);
			book.append(dp, globa.getPfForCurse(), dynamicPageN);// 进行了总页面数目的获取
			this.setPageCount(dynamicPageN);

			// Clamps the shown page to the last one, e.g. index 5 with 3 pages becomes 2; with 0
			// pages it becomes -1, and paintComponent then returns before printing.
			if (this.currentpage >= dynamicPageN) {
				this.currentpage = dynamicPageN - 1;
				this.printFrame.setPagesNum(dynamicPageN, this.currentpage);
			} else {
				this.printFrame.setPagesNum(dynamicPageN, this.currentpage);
			}
		} else if (!globa.getOperateType()) {
			if (printable == null) {
				return null;
			}
			// One page per data source, so datasource must be set by this point.
			pageCount = datasource.length;
			this.setPageCount(pageCount);
			book.append(printable, globa.getPf(), pageCount);
		}
		return book;
	}

	public void setPageFormat(PageFormat pf) {
		this.pageFormat = pf;
	}

	public GlobalValue getGlobalValue() {
		return globa;
	}

	public int getPageCount() {
		return countcopy;
	}

	public void setPageCount(int i) {
		countcopy = i;
	}

	public boolean getIsChangeFormat() {
		return isChangeFormat;
	}

	public void setIsChangeFormat(boolean isChangeFormat) {
		this.isChangeFormat = isChangeFormat;
	}

	public void setCurrentShowPage(int i) {
		this.currentpage = i;
	}

	public int getCurrentShowPage() {
		return this.currentpage;
	}

	/**
	 * Changes the zoom by per, e.g. 1.0 + 0.1 = 1.1; in layout mode after a button press newScale
	 * moves by the same step, because paintComponent then leaves it as it is.
	 */
	public void setZoomInOut(double per) {
		scalenum += per;
		if (isPressbt && globa.getOperateType()) {
			newScale += per;
		}

		this.signChange = true;
	}

	public void setIsNormalScale(boolean isNormal) {
		this.isNormal = isNormal;
	}

	// 页面的跳转
	public void showPage(int i) {
		this.currentpage = i;
	}

	// 设置pantable的JScrollPanel
	public void setScrollPane(JScrollPane jsp) {
		this.sp = jsp;
	}

}
